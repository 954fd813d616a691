package app.ui.library

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.T_2
import androidx.lifecycle.ViewModelStoreOwner
import cache.Slot
import database.SharedStatement
import app.dictionary.DocumentProgress
import app.dictionary.DownloadingState
import app.dictionary.DriveDocumentItem
import app.dictionary.ReaderViewModel
import navigation.BackStackEntry
import registry.Entry
import sqlite.DatabaseConfig
import sqlite.DatabaseHolder
import sqlite.DatabaseOpenHelper
import util.ContextUtilsKt
import viewmodel.ModelProvider
import java.io.File

/** Computes a lazily requested value; [kind] selects which one. */
internal class LibraryLazyFactory(
    private val target: Any,
    private val kind: Int,
) : Function0<Any?> {

    /**
     * kind selects the branch, and target must have the type that branch casts to, or a
     * ClassCastException is thrown. An unknown kind returns target unchanged.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Missing progress counts as 0. A value of 45 becomes 0.45f.
                val p = (target as DriveDocumentItem).progress ?: 0
                p / 100.0f
            }

            1 -> {
                (target as DrawerActionLambda).invoke()
                Unit
            }

            2 -> {
                (target as ReaderViewModel).currentState.update(null)
                Unit
            }

            3 -> {
                (target as MutableIntState).intValue = 0
                Unit
            }

            // Same percent-to-fraction scale as kind 0, but with no null fallback.
            4 -> ((target as DocumentProgress) as DownloadingState).progress / 100.0f

            5 -> {
                (target as Function1<String?, Unit?>).invoke("")
                Unit
            }

            6 -> ContextUtilsKt.create(target as Context)

            7 -> {
                // Keeps only entries whose navigator is "composable", preserving back-stack order.
                val backStack = (target as State<List<BackStackEntry>>).value
                val result = ArrayList<BackStackEntry>()
                val iterator = backStack.iterator()

                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if (entry.destination.navigatorName == "composable") {
                        result.add(entry)
                    }
                }
                result
            }

            8 -> (target as SharedStatement).createStatement()

            9 -> {
                val owner = target as ViewModelStoreOwner
                ModelProvider(owner, T_2())
                    .get("androidx.lifecycle.internal.SavedStateHandlesVM", SavedStateHandlesVM::class.java)
            }

            10 -> {
                val config = target as DatabaseConfig
                val result: SQLiteOpenHelper
                // With no name, or with useNoBackupDirectory off, the name is passed through as
                // given.
                if (config.name == null || !config.useNoBackupDirectory) {
                    result = DatabaseOpenHelper(
                        config.context,
                        config.name,
                        DatabaseHolder(),
                        config.callback,
                        config.allowDataLossOnRecovery,
                    )
                } else {
                    // Keep the database file out of backups
                    val parent = File(config.context.noBackupFilesDir, config.name)
                    // The helper gets the absolute path under noBackupFilesDir.
                    result = DatabaseOpenHelper(
                        config.context,
                        parent.absolutePath,
                        DatabaseHolder(),
                        config.callback,
                        config.allowDataLossOnRecovery,
                    )
                }
                // Applied on both branches before the helper is returned.
                result.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                result
            }

            // Result has the same length as the entries, with every slot starting as null.
            11 -> arrayOfNulls<Slot>((target as Array<Entry>).size)

            else -> target
        }
    }
}
