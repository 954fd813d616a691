package app.dictionary

import app.drive.FolderItem
import com.google.api.services.drive.Drive

/** Lists the children (subfolders and files) of the Drive folder [folderId], by name. */
fun loadFolders(client: Drive, folderId: String): Result<List<FolderItem>> = runCatching {
    val items = ArrayList<FolderItem>()
    var pageToken: String? = null
    do {
        val page = client.files().list()
            .setQ("'${folderId.replace("'", "\\'")}' in parents and trashed = false")
            .setFields("nextPageToken, files(id,name,mimeType)")
            .setOrderBy("folder,name")
            .setPageToken(pageToken)
            .execute()
        page.files.orEmpty().mapTo(items) { FolderItem(it.id, it.name, it.mimeType ?: "") }
        pageToken = page.nextPageToken
    } while (pageToken != null)
    items
}
