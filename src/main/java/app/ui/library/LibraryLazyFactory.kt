/*
 * Implements one zero-argument function whose behaviour is picked by an integer selector: each
 * case casts the stored target to the type it expects, then computes a value, runs a side effect
 * and returns Unit, or builds an object. The cases cover progress fractions, resetting state,
 * building a navigation controller, filtering the back stack, acquiring a SQL statement, fetching
 * a view model and creating an SQLite open helper. A target of the wrong type for the chosen case
 * throws ClassCastException only when invoked, not at construction. Unknown selectors return the
 * target itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.library

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.dictionary.DownloadingState
import app.dictionary.DriveDocumentItem
import app.dictionary.LibraryViewModel
import java.io.File

/** Computes a lazily requested value; [kind] selects which one. */
internal class LibraryLazyFactory(
    private val target: Any,
    private val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // A null progress counts as zero, so 50 gives 0.5f and null gives 0.0f; nothing is
                // clamped, so 150 gives 1.5f.
                val percent = (target as DriveDocumentItem).progress ?: 0
                percent / 100.0f
            }

            1 -> {
                (target as LibraryActionLambda).invoke()
                Unit
            }

            2 -> {
                (target as LibraryViewModel).errorFlow.value = null
                Unit
            }

            3 -> {
                (target as MutableIntState).intValue = 0
                Unit
            }

            4 -> (target as DownloadingState).progress / 100.0f

            5 -> {
                (target as Function1<String?, Unit?>).invoke("")
                Unit
            }

            // A nav controller with the Compose and dialog navigators, as NavHost needs.
            6 -> NavHostController(target as Context).apply {
                navigatorProvider.addNavigator(ComposeNavigator())
                navigatorProvider.addNavigator(DialogNavigator())
            }

            7 -> {
                // Builds a new list each call, keeping in order only entries whose destination
                // uses the navigator named composable and dropping those of other navigators; an
                // empty back stack gives an empty list.
                val backStack = (target as State<List<NavBackStackEntry>>).value
                val result = ArrayList<NavBackStackEntry>()
                val iterator = backStack.iterator()

                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if (entry.destination.navigatorName == "composable") {
                        result.add(entry)
                    }
                }
                result
            }

            8 -> (target as SharedSQLiteStatement).acquire()

            9 -> {
                val owner = target as ViewModelStoreOwner
                // The factory is used only when the owner's store holds nothing under this key;
                // later calls return the stored instance.
                ViewModelProvider(owner, object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = SavedStateHandlesVM() as T
                }).get("androidx.lifecycle.internal.SavedStateHandlesVM", SavedStateHandlesVM::class.java)
            }

            10 -> {
                val config = target as SupportSQLiteOpenHelper.Configuration
                // With no name, the name is passed through as given; otherwise the database file
                // is kept under noBackupFilesDir, out of backups.
                val name = config.name?.let { File(config.context.noBackupFilesDir, it).absolutePath }
                val result = FrameworkSQLiteOpenHelperFactory().create(
                    SupportSQLiteOpenHelper.Configuration(
                        config.context, name, config.callback, config.useNoBackupDirectory,
                        config.allowDataLossOnRecovery
                    )
                )
                result
            }

            // Returns a new array of the same length with every slot null; an empty input gives an
            // empty array.
            11 -> arrayOfNulls<Any?>((target as Array<*>).size)

            else -> target
        }
    }
}
