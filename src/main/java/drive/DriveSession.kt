/*
 * Keeps the linked Google account name and the Drive folder id as StateFlows, seeded from the
 * briderio_drive preferences when constructed. signInIntent opens the platform account chooser
 * limited to Google accounts. completeSignIn then reads the chosen name from the result, saves it
 * and publishes it. unlink clears the account and folder keys from the preferences and empties
 * both flows.
 */
package drive

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The linked Google account and the chosen Drive folder, both kept in the `briderio_drive`
 * preferences. The account is picked with the platform's account chooser (type `com.google`).
 */
class DriveSession(context: Context) {
    /**
     * The application context is used so the preferences outlive any Activity that created the
     * session.
     */
    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Name (e-mail) of the linked account, or null when none is linked. */
    @JvmField
    val accountState = MutableStateFlow(prefs.getString(KEY_ACCOUNT, null))

    /** Id of the Drive folder chosen for exports and backups, or null. */
    @JvmField
    val folderState = MutableStateFlow(prefs.getString(KEY_FOLDER_ID, null))

    /** The intent that asks the user for a Google account. */
    fun signInIntent(): Intent =
        AccountManager.newChooseAccountIntent(null, null, arrayOf(ACCOUNT_TYPE), null, null, null, null)

    /** Reads the chosen account from the chooser's result and links it. */
    fun completeSignIn(data: Intent?): Result<String> {
        // A cancelled chooser gives null data or no name extra. That returns a failure and leaves
        // the preferences and accountState untouched.
        val name = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            ?: return Result.failure(IllegalStateException("no account chosen"))
        // apply writes to disk in the background. The flow is updated right away, so observers see
        // the new account before the write finishes.
        prefs.edit().putString(KEY_ACCOUNT, name).apply()
        accountState.value = name
        return Result.success(name)
    }

    fun setFolder(id: String?) {
        folderState.value = id
    }

    /** Forgets the account and the chosen folder. */
    fun unlink() {
        // The stored folder name is removed too, even though no flow holds it, so a later link
        // starts with no folder at all.
        prefs.edit().remove(KEY_ACCOUNT).remove(KEY_FOLDER_ID).remove(KEY_FOLDER_NAME).apply()
        accountState.value = null
        folderState.value = null
    }

    companion object {
        const val PREFS = "briderio_drive"
        const val KEY_ACCOUNT = "account_name"
        const val KEY_FOLDER_ID = "folder_id"
        const val KEY_FOLDER_NAME = "folder_name"
        const val ACCOUNT_TYPE = "com.google"
    }
}
