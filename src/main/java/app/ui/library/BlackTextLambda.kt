/*
 * Shows the create-folder button label from string resources in the heaviest (Black) font weight.
 */
package app.ui.library

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import br.com.briderio.R

@Composable
fun BlackTextLambda() {
    Text(
        text = stringResource(R.string.menu_library_create_folder_btn),
        fontWeight = FontWeight.Black
    )
}
