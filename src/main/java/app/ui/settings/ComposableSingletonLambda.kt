package app.ui.settings

import androidx.compose.runtime.Composable

/**
 * Two shared instances keyed by i, so callers reuse one object per id.
 */
internal class ComposableSingletonLambda(val i: Int) {
    companion object {
        val dragHandleLambda            = ComposableSingletonLambda(i = 0)
        val settingsTextLambda          = ComposableSingletonLambda(i = 1)
    }

    // 0 draws the bottom sheet drag handle; every other id draws the settings title text.
    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() = when(i) {
        0    -> { androidx.compose.material3.BottomSheetDefaults.DragHandle() }
        else -> { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(id = 2131624052)) }
    }
}
