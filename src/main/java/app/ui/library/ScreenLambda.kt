@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.library

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import c.h_2
import ui.reader.PdfPreviewComposables
import reader.PlaceholderIcon
import viewmodel.LibraryViewModel
import app.dictionary.ReaderViewModel
import kotlin.jvm.internal.Lambda

/**
 * Shared body for several two-argument callbacks. The kind chosen at construction decides how the
 * untyped first, second and invoke arguments are cast, so a mismatched kind fails with a
 * ClassCastException.
 */
class ScreenLambda : Lambda<Unit>, Function2<Any?, Any?, Unit> {

    // Selects which body invoke runs.
    @JvmField
    val kind: Int
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?

    constructor(kind: Int, a: Any?, b: Any?) : super(2) {
        this.kind = kind
        first = a
        second = b
    }

    /**
     * Builds the kind 3 callback. The arguments are stored crosswise: a becomes second and
     * receives the label, and b becomes first and receives the (index, label) pair.
     */
    constructor(a: MutableState<*>, b: MutableState<*>) : super(2) {
        kind = 3
        second = a
        first = b
    }


    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> run {
                // Drag callback. The change is consumed so that other pointer handlers skip it.
                // The drag amount is added to the stored offset, for example (10, 5) + (2, -3) =
                // (12, 2), and is then forwarded.
                val change = p1 as PointerInputChange
                val dragAmount = p2 as Offset
                change.consume()
                val mutableOffset = second as MutableState<Offset>
                mutableOffset.value = mutableOffset.value + dragAmount
                (first as HitTestLambda).invoke(dragAmount)
            }
            1 -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                // A value of 2 in the masked changed bits means no input changed. While the
                // composer may skip, the whole group is reused instead of being rebuilt.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1103132906, changed, -1, "br.com.briderio.ui.screens.library.LibraryScreen.<anonymous> (LibraryScreen.kt:509)")
                    }
                    val enabled = second as MutableState<Boolean>
                    val filePickerLauncher = first as h_2
                    // Both the launcher and the enabled flag are handed to the click action, so
                    // the button reads them when it is clicked, not at composition.
                    TextButton(ImportMenuAction(filePickerLauncher, enabled, 0), null, false, null, null, null, null, null, null, LibraryComposables.importButtonContent, composer, 805306368, 510)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            2 -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-800327189, changed, -1, "br.com.briderio.ui.screens.library.LibraryScreen.<anonymous> (LibraryScreen.kt:517)")
                    }
                    TextButton(LibraryActionLambda(first as LibraryViewModel, second as MutableState<Boolean>, 0), null, false, null, null, null, null, null, null, LibraryComposables.actionButtonContent, composer, 805306368, 510)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            3 -> run {
                // Selection callback. The label goes to one state and the (index, label) pair to
                // the other, always in that order.
                val index = p1 as Int
                val label = p2 as String
                (second as MutableState<String>).value = label
                (first as MutableState<Pair<Int, String>>).value = Pair(index, label)
            }
            4 -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(611831588, changed, -1, "br.com.briderio.ui.screens.reader.ReaderScreen.<anonymous> (ReaderScreen.kt:522)")
                    }
                    val shape = first as ReaderViewModel
                    val param = second as MutableState<Boolean>
                    TextButton(DrawerActionLambda(16, shape, param), null, false, null, null, null, null, null, null, PdfPreviewComposables.readerButtonContent, composer, 805306368, 510)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            5 -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1386667770, changed, -1, "br.com.briderio.ui.screens.reader.CustomThicknessDialog.<anonymous> (ReaderToolsBar.kt:608)")
                    }
                    // The click handler is remembered and keyed only on onConfirm. It is rebuilt
                    // on first composition or when onConfirm changes. The float state captured at
                    // that time is kept until then.
                    composer.startReplaceableGroup(-812346346)
                    val onConfirm = first as Function1<*, *>
                    val changed2 = composer.changed(onConfirm)
                    var rememberedValue = composer.rememberedValue()
                    if (changed2 || rememberedValue == Composer.Empty) {
                        val value = second as MutableFloatState
                        rememberedValue = DrawerActionLambda(18, onConfirm, value)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as Function0<Unit>
                    composer.endReplaceableGroup()
                    Button(onClick, null, false, null, null, null, null, null, null, PlaceholderIcon.thicknessButtonContent, composer, 805306368, 510)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            6 -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-497631156, changed, -1, "androidx.navigation.compose.DialogHost.<anonymous>.<anonymous>.<anonymous> (DialogHost.kt:66)")
                    }
                    ((first as DialogNavigator.Destination).content as Function3<NavBackStackEntry, Composer, Int, Unit>).invoke(second as NavBackStackEntry, composer, 8)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            else -> run {
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1425390790, changed, -1, "androidx.navigation.compose.NavHost.<anonymous>.<anonymous> (NavHost.kt:306)")
                    }
                    ((((first as NavBackStackEntry).destination) as ComposeNavigator.Destination).content as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>).invoke(second as AnimatedContentScope, first as NavBackStackEntry, composer, 72)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    }
}
