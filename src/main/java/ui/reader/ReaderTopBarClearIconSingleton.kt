/*
 * A composable function object that draws the default clear icon, using the reader_clear string as
 * its content description; it can be passed as a composable lambda.
 */
package ui.reader

import br.com.briderio.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ReaderTopBarClearIconSingleton : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = stringResource(R.string.reader_clear)
        )
    }
}
