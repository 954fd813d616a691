package app.dictionary

import app.drive.FolderItem

/** One breadcrumb of the Drive folder picker. */
data class FolderEntry(val id: String, val name: String)

/**
 * The Drive folder picker: [path] is the breadcrumb stack (root first, current folder last),
 * [folders] the subfolders listed in the current folder.
 */
data class FolderPickerState(
    val isVisible: Boolean = false,
    val path: List<FolderEntry> = emptyList(),
    val folders: List<FolderItem> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
)
