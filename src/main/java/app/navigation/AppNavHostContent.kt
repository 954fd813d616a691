package app.navigation

import W.B_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import br.com.briderio.BriderioApplication
import kotlin.jvm.internal.Lambda
import library.LibraryScreenKt
import repository.AppRepository
import viewmodel.LibraryViewModel
import viewmodel.LibraryViewModelFactory
import viewmodel.TabsViewModel

/** Content of the library destination. */
class AppNavHostContent(
    @JvmField val repository: AppRepository,
    @JvmField val application: BriderioApplication,
    @JvmField val tabsViewModel: TabsViewModel,
    @JvmField val controller: B_2,
    @JvmField val state: State<*>,
) : Lambda<Any?>(4), (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        if (isTraceInProgress()) {
            traceEventStart(
                -1674617795, changed, -1,
                "br.com.briderio.ui.BriderioApp.<anonymous>.<anonymous> (BriderioApp.kt:67)"
            )
        }
        val factory = LibraryViewModelFactory(repository, application)
        // The start and end replaceable group calls must stay paired around the ViewModel lookup.
        composer.startReplaceableGroup(1729797275)
        // There is no fallback: without a ViewModelStoreOwner the screen throws.
        val owner = V.b_2.a(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // Owners of type k_2 supply their own creation extras; any other owner uses the U.a_2.c
        // default.
        val extras: R1.C_2 = if (owner is androidx.lifecycle.k_2) owner.b() else U.a_2.c
        // The factory is built from the repository and application captured at construction.
        val created = q1.a_2.j0(LibraryViewModel::class.java, owner, factory, extras, composer)
        composer.endReplaceableGroup()
        val libraryViewModel = created as LibraryViewModel
        // LibraryScreen receives the open-document callback (ScreenActions kind 0) and the
        // settings navigation (NavActions kind 1).
        LibraryScreenKt.LibraryScreen(
            libraryViewModel,
            ScreenActions(application, tabsViewModel, controller, state, 0),
            NavActions(controller, 1),
            composer,
            8
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        return Unit
    }
}
