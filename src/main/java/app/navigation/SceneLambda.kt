package app.navigation

import W.B_2
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda
import splash.SplashScreenKt

/** Four-argument lambdas over [target], selected by [kind]. */
class SceneLambda(@JvmField val target: Any?, @JvmField val kind: Int) :
    Lambda<Any?>(4), (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                // traceEventStart and traceEventEnd are each guarded by the same check, so a trace
                // started here is always closed.
                if (isTraceInProgress()) {
                    traceEventStart(
                        1845003220, changed, -1,
                        "br.com.briderio.ui.BriderioApp.<anonymous>.<anonymous> (BriderioApp.kt:59)"
                    )
                }
                val controller = target as B_2
                // The splash finish callback is NavActions kind 0, which navigates to "library".
                SplashScreenKt.SplashScreen(NavActions(controller, 0), composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                Unit
            }
            1 -> {
                val zoom = (p3 as Number).toFloat()
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<Float>
                // Pinch zoom: apply only while the scaled value stays within 12..48.
                val scaled = q1.a_2.e(state) * zoom
                // Out-of-range gestures are dropped, not clamped. For example, 40 × 1.5 = 60 is
                // rejected and the value stays 40 rather than becoming 48.
                if (12.0f <= scaled && scaled <= 48.0f) {
                    state.value = scaled
                }
                Unit
            }
            else -> {
                // This is the cursor-factory shape, and p1 is unused. A null query throws at the
                // !! before any cursor is created.
                val driver = p2 as SQLiteCursorDriver?
                val editTable = p3 as String?
                val query = p4 as SQLiteQuery?
                val program = e0.h_2(query!!)
                (target as d0.e_2).d(program)
                SQLiteCursor(driver, editTable, query)
            }
        }
    }
}
