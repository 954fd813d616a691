/*
 * Lets the application supply a lazy initializer per dependency, as a function object carrying an
 * index. Each invoke builds a new object, and any index above 5 falls through to
 * WorkManager.getInstance.
 */
package di

import android.app.Application
import androidx.work.WorkManager
import app.data.AppRepository
import br.com.briderio.BriderioApplication
import br.com.briderio.data.db.BriderioDatabase
import drive.DriveSession
import offline.OfflineDictionaries

/**
 * Builds one of the application's lazy dependencies, chosen by index:
 * 0 Drive session, 1 database, 2 offline dictionaries, 3 repository, 4 container,
 * 5 context holder (WorkManager's context), 6 WorkManager.
 */
class DependencyFactory(private val app: Application, private val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> DriveSession(app)
        1 -> BriderioDatabase.create(app)
        2 -> OfflineDictionaries(app)
        // Indexes 3 and 4 cast app to BriderioApplication, so they throw ClassCastException for
        // any other Application. Index 3 reaches the database through getDatabase.
        3 -> AppRepository((app as BriderioApplication).getDatabase())
        4 -> AppContainer(app as BriderioApplication)
        5 -> ContextHolder(app.applicationContext)
        else -> WorkManager.getInstance(app)
    }
}
