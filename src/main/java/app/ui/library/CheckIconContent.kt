package app.ui.library

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Small 16dp check icon.
 */
class CheckIconContent : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i: Int) {
        IconKt.`Icon-ww6aTOc`(
            imageVector = CheckKt.getCheck(Icons.Default),
            contentDescription = null,
            modifier = SizeKt.`size-3ABfNKs`(Modifier, Dp.`constructor-impl`(16f)),
            tint = 0L,
            composer = composer,
            i = 432,
            8,
        )
    }

    companion object {
        /**
         * The lambda is stateless, so a single shared instance is reused by every caller.
         */
        val instance = CheckIconContent()
    }
}
