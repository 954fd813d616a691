package app.ui.settings

import androidx.compose.runtime.Composable

/**
 * Two shared instances keyed by id, so callers reuse one object per id.
 */
internal class ComposableSingletonLambda(val id: Int) {
    companion object {
        val dragHandleLambda            = ComposableSingletonLambda(id = 0)
        val settingsTextLambda          = ComposableSingletonLambda(id = 1)
    }

    // 0 draws the bottom sheet drag handle; every other id draws the settings title text.
    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() = when(id) {
        0    -> { androidx.compose.material3.BottomSheetDefaults.DragHandle() }
        else -> { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(id = 2131624052)) }
    }
}
