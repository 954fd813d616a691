@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.library

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.a_2
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import theme.FabDefaults
import kotlin.jvm.internal.Lambda

/**
 * Scrolling footer column for the library screen. It holds text blocks separated by spacers, then
 * a small version line at the bottom.
 */
class LibraryFooter(@JvmField val context: Context) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val changed = p2 as Int
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1430745095, changed, -1, "br.com.briderio.ui.screens.library.LibraryScreen.<anonymous> (LibraryScreen.kt:538)")
            }
            val companion = Modifier.Companion
            val modifier = companion.fillMaxWidth().verticalScroll(rememberScrollState(0, composer, 0, 1))
            val currentVersion = this.context
            composer.startReplaceableGroup(-483455358)
            val top = Arrangement.Top
            val policy = a_2.k(Alignment.Companion, top, composer, 0, -1323940314)
            val currentCompositeKeyHash = composer.compositeKeyHash
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val nodeCompanion = ComposeUiNode.Companion
            val constructor = nodeCompanion.Constructor
            val materializer = modifierMaterializerOf(modifier)
            // Creating a UI node needs an applier. Without one, composition is reported as invalid
            // before any node is touched.
            if (composer.applier == null) {
                invalidApplier()
            }
            // On first insertion a new layout node is created. On recomposition the existing node
            // is reused, so its state survives.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val nodeComposer = composer
            val setCompositeKeyHash = ComposeHelpers.applyPolicyAndLocals(nodeCompanion, nodeComposer, policy, nodeComposer, currentCompositionLocalMap)
            // The composite key hash is written only on insertion or when it differs from the
            // remembered value. This avoids redundant node updates on every recomposition.
            if (nodeComposer.inserting || nodeComposer.rememberedValue() != currentCompositeKeyHash) {
                ComposeHelpers.applyCompositeKeyHash(currentCompositeKeyHash, nodeComposer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            ComposeHelpers.materializeModifier(0, materializer, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
            Text(stringResource(2131623966, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            ComposeHelpers.addVerticalSpace(16.0f, companion, composer, 6)
            Text(stringResource(2131623965, composer, 0), null, 0L, 0L, null, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038)
            ComposeHelpers.addVerticalSpace(4.0f, companion, composer, 6)
            Text(stringResource(2131623964, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            ComposeHelpers.addVerticalSpace(16.0f, companion, composer, 6)
            Text(stringResource(2131623967, composer, 0), null, FabDefaults.emphasisColor, 0L, null, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196992, 0, 131034)
            val spacerHeight3 = companion.height(Dp(16.0f))
            Spacer(spacerHeight3, composer, 6)
            composer.startReplaceableGroup(1901350154)
            // App version name, remembered once; empty when it can't be read.
            var rememberedVersion = composer.rememberedValue()
            // The package lookup runs only once per composition slot. Any failure, or a null
            // versionName, falls back to an empty string, so the cast below never sees null.
            if (rememberedVersion == Composer.Empty) {
                rememberedVersion = (try {
                    currentVersion.getPackageManager().getPackageInfo(currentVersion.getPackageName(), 0).versionName
                } catch (e: Throwable) {
                    null
                }) ?: ""
                composer.updateRememberedValue(rememberedVersion)
            }
            val versionName = rememberedVersion as String
            composer.endReplaceableGroup()
            // The version is prefixed with "v", so "1.2" shows as "v1.2" and an unreadable version
            // shows as just "v".
            TextKtVersion@ Text(("v" + versionName), null, MaterialTheme.colorScheme.outline, 12.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
            if (a_2.A(composer)) {
                traceEventEnd()
            }
        }
    }
}
