/*
 * Renders the body of a card that offers a paid AI plan, with a title row, a body text and a
 * purchase button. Tapping the button passes the host activity to the view model's startPurchase.
 * With no activity the button is disabled. The button's label comes from AiActionTooltip, which
 * reads the passed AI UI state, so the label follows that state rather than a fixed string.
 */
package app.ui.settings

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dictionary.PdfSettingsViewModel
import br.com.briderio.R

/**
 * A null activity disables purchasing; uiState is only handed through to the button label.
 */
@Composable
internal fun ColumnScope.SettingsCardContent(
    activity     : Activity?,
    viewModel    : PdfSettingsViewModel,
    uiState      : State<app.AiUiState>
) {
    Column(
        modifier             = Modifier.padding(16.dp),
        verticalArrangement  = Arrangement.spacedBy(8.dp),
        horizontalAlignment  = Alignment.Start
    ) {
        Row(
            verticalAlignment      = Alignment.CenterVertically,
            horizontalArrangement  = Arrangement.spacedBy(8.dp)
        ) {
            Icon(Icons.Filled.WorkspacePremium, contentDescription = null)
            Text(
                text  = stringResource(R.string.ai_activate_plan_title),
                style = MaterialTheme.typography.titleLarge
            )
        }
        Text(
            text  = stringResource(R.string.ai_activate_plan_body),
            style = MaterialTheme.typography.bodyMedium
        )
        // The null check in onClick repeats the enabled rule, so startPurchase only ever receives
        // a non-null Activity.
        Button(
            onClick = { if (activity != null) viewModel.startPurchase(activity) },
            enabled = activity != null
        ) {
            app.ui.library.AiActionTooltip(uiState)
        }
    }
}
