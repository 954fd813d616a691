/*
 * Implements screen callbacks as one-argument lambdas whose job is picked by kind. They open a
 * document into the reader, draw annotation paths with an eraser cursor, or navigate again after a
 * navigator reports that it navigated. The fields are untyped and each kind casts them to what it
 * needs, so passing the wrong object for a kind fails with a ClassCastException only when the
 * lambda runs.
 */
package app.navigation

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import br.com.briderio.BriderioApplication
import ui.reader.AnnotationTool
import ui.reader.DrawnPath
import drawing.PathRenderer
import viewmodel.OpenDocumentCoroutine
import app.dictionary.ReaderTab
import viewmodel.TabsViewModel

/** Single-argument screen callbacks, selected by [kind]. */
class ScreenActions private constructor(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val data: Any?,
    @JvmField val holder: Any?,
    @JvmField val extra: Any?,
) : (Any?) -> Any? {

    /**
     * Arguments land in the fields in the same order, with kind last. AppNavHostContent passes the
     * application as receiver, the TabsViewModel as data and the controller as holder.
     */
    constructor(receiver: Any?, data: Any?, holder: Any?, extra: State<*>?, kind: Int) :
        this(kind, receiver, data, holder, extra)

    /**
     * Always builds kind 2, storing the flag in receiver, the destination in data, the controller
     * in holder and the arguments in extra.
     */
    constructor(flag: kotlin.jvm.internal.Ref.BooleanRef, controller: NavHostController, destination: NavDestination, args: Bundle?) :
        this(2, flag, destination, controller, args)

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val documentId = value as String
                (receiver as BriderioApplication).container.value
                val viewModel = data as TabsViewModel
                val tabs = viewModel.tabs
                val openTabs = tabs.value
                val activeDocumentId = viewModel.activeDocumentId
                // Open the document as the only tab unless it is already open, then select it.
                if (openTabs.none { it.documentId == documentId }) {
                    // With tabs for a and b open, opening c leaves only c. Opening a keeps both
                    // tabs and just makes a active.
                    tabs.value = listOf(ReaderTab(documentId, documentId))
                }
                activeDocumentId.value = documentId
                viewModel.refresh()
                // The document loads in the view model's scope, so loading continues after this
                // callback returns and is cancelled when the view model is cleared.
                viewModel.viewModelScope.launch { OpenDocumentCoroutine(viewModel, documentId)() }
                val controller = holder as NavHostController
                val destination = controller.currentDestination
                // Navigation is skipped when the reader is already showing. Otherwise
                // readerOptions sets launchSingleTop.
                if (destination?.route != "reader") {
                    controller.navigate("reader", navOptions { NavTransitions.readerOptions(this) })
                }
                Unit
            }
            1 -> {
                val scope = value as DrawScope
                // Drawing order sets the stacking: finished paths come first, then the in-progress
                // stroke, then the eraser cursor on top of both.
                for (path in receiver as SnapshotStateList<*>) {
                    PathRenderer.drawPath(scope, path as DrawnPath)
                }
                val current = (holder as MutableState<*>).value as DrawnPath?
                if (current != null) {
                    PathRenderer.drawPath(scope, current)
                }
                if (data as AnnotationTool == AnnotationTool.ERASER) {
                    val position = (extra as MutableState<*>).value as Offset?
                    if (position != null) {
                        // Eraser cursor: outlined ring plus translucent fill.
                        val radius = with(scope) { 15.dp.toPx() }
                        scope.drawCircle(
                            Color(0xFF666666), radius, position,
                            style = Stroke(width = with(scope) { 1.5f.dp.toPx() })
                        )
                        scope.drawCircle(Color(0x22000000), radius, position)
                    }
                }
                Unit
            }
            else -> {
                // The navigator's "navigated" callback: mark the flag and put the destination on the
                // back stack with its arguments (the entry itself is NavController's own).
                value as NavBackStackEntry
                (receiver as kotlin.jvm.internal.Ref.BooleanRef).element = true
                val destination = data as NavDestination
                val args = extra as Bundle?
                (holder as NavHostController).navigate(destination.id, args)
                Unit
            }
        }
    }
}
