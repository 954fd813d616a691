/*
 * Draws the auto-mirrored back arrow, flipped in right-to-left layouts, with desc_back as its
 * accessibility label; call it as ArrowBackIconLambda() from composable code.
 */
package app.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

/** Plain back arrow icon, no colour override. */
object ArrowBackIconLambda {
    @Composable
    operator fun invoke() {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.desc_back))
    }
}
