@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram
import app.ui.splash.SplashScreen

/** Four-argument lambdas over [target], selected by [kind]. */
class SceneLambda(@JvmField val target: Any?, @JvmField val kind: Int) :
    (Any?, Any?, Any?, Any?) -> Any? {

    /** Kind 0: the content of the "splash" destination of BriderioApp's NavHost. */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val controller = target as NavHostController
        // The splash finish callback is NavActions kind 0, which navigates to "library".
        SplashScreen(NavActions(controller, 0))
    }

    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        return when (kind) {
            1 -> {
                val zoom = (third as Number).toFloat()
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<Float>
                // Pinch zoom: apply only while the scaled value stays within 12..48.
                val scaled = state.value * zoom
                // Out-of-range gestures are dropped, not clamped. For example, 40 × 1.5 = 60 is
                // rejected and the value stays 40 rather than becoming 48.
                if (12.0f <= scaled && scaled <= 48.0f) {
                    state.value = scaled
                }
                Unit
            }
            else -> {
                // This is the cursor-factory shape, and first is unused. A null query throws at the
                // !! before any cursor is created.
                val driver = second as SQLiteCursorDriver?
                val editTable = third as String?
                val query = fourth as SQLiteQuery?
                val program = FrameworkSQLiteProgram(query!!)
                (target as SupportSQLiteQuery).bindTo(program)
                SQLiteCursor(driver, editTable, query)
            }
        }
    }
}
