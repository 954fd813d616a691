/*
 * A function object that returns a FolderItem's id, widened to the Any return type.
 */
package app.ui.settings

import app.drive.FolderItem

object ItemValueSelector : Function1<FolderItem, Any> {
    override fun invoke(item: FolderItem): Any = item.id
}
