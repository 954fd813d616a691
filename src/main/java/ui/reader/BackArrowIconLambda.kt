/*
 * Shows the back arrow icon that mirrors for right-to-left layouts, with the localized back string
 * as its content description for accessibility services.
 */
package ui.reader

import br.com.briderio.R
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object BackArrowIconLambda : @Composable () -> Unit {
    private val icon = androidx.compose.material.icons.Icons.AutoMirrored.Filled.ArrowBack

    @Composable
    override fun invoke() {
        androidx.compose.material3.Icon(imageVector = icon, contentDescription = stringResource(R.string.back))
    }
}
