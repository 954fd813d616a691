package app.ui.library

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddKt
import androidx.compose.material.icons.filled.CloseKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.StringResources_androidKt
import br.com.briderio.R

/**
 * Animated icon that shows a close icon while visible and an add icon otherwise.
 */
class AnimatedIconContent : (AnimatedContentScope, Boolean, Composer, Int) -> Unit {
    override fun invoke(animatedContentScope: AnimatedContentScope, isVisible: Boolean, composer: Composer, i: Int) {
        val icons = Icons.Default
        // isVisible true shows the close icon, and false shows the add icon.
        val imageVector = if (isVisible) CloseKt.getClose(icons) else AddKt.getAdd(icons)
        // Both icons share one content description from the same string resource.
        IconKt.`Icon-ww6aTOc`(imageVector, StringResources_androidKt.stringResource(R.string.dictionary_selection_favorite, composer, 0), null, 0L, composer, 0, 12)
    }

    companion object {
        /**
         * The lambda holds no state, so one shared instance serves every use.
         */
        val instance = AnimatedIconContent()
    }
}
