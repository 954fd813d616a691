/*
 * A composable function object that draws the auto-mirrored back arrow icon, using the fab_back
 * string as its content description; it can be passed wherever a composable lambda is expected.
 */
package ui.reader

import br.com.briderio.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ReaderTopBarBackIconLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.fab_back)
        )
    }
}
