package app.ui.library

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.AiUiState
import br.com.briderio.R

/** Label of the plan purchase button, following the purchase state. */
@Composable
fun AiActionTooltip(uiState: State<AiUiState>) {
    Text(stringResource(if (uiState.value.purchasing) R.string.ai_purchase_pending else R.string.ai_activate_plan_button))
}
