/*
 * Builds one of two view models, chosen once by the constructor used: the repository-first
 * constructor sets kind 0 and yields LibraryViewModel, and the application-first one sets kind 1
 * and yields TabsViewModel. create checks the requested class against that fixed kind and throws
 * IllegalArgumentException on a mismatch, so each factory instance serves a single view model
 * type.
 */
package app.dictionary

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.AppRepository
import br.com.briderio.BriderioApplication
import viewmodel.TabsViewModel

class LibraryViewModelFactory : ViewModelProvider.Factory {
    // 0 creates a LibraryViewModel, 1 a TabsViewModel
    val kind: Int
    val repository: AppRepository
    val application: Application

    /**
     * Only the argument order tells the two constructors apart; swapping the arguments picks the
     * other kind.
     */
    constructor(application: Application, repository: AppRepository) {
        kind = 1
        this.application = application
        this.repository = repository
    }

    /**
     * Only this constructor takes a BriderioApplication, which the kind 0 cast in create relies on.
     */
    constructor(repository: AppRepository, briderioApplication: BriderioApplication) {
        kind = 0
        this.repository = repository
        application = briderioApplication
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any kind other than 0 builds a TabsViewModel.
        when (kind) {
            0 -> {
                // isAssignableFrom accepts LibraryViewModel itself or any supertype, such as
                // ViewModel.
                if (!modelClass.isAssignableFrom(LibraryViewModel::class.java)) {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
                return LibraryViewModel(repository, application as BriderioApplication) as T
            }
            else -> {
                if (!modelClass.isAssignableFrom(TabsViewModel::class.java)) {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
                return TabsViewModel(application, repository) as T
            }
        }
    }
}
