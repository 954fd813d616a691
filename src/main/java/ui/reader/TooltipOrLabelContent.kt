package ui.reader

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.ui.library.TooltipTextContent
import br.com.briderio.R

class TooltipOrLabelContent(
    private val kind: Int,
    private val payload: Any?
) {
    // Kind 0 draws a tooltip for a tool button; any other kind draws a button label.
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 requires a TooltipScope and a String payload; anything else throws
                // ClassCastException.
                val tooltipScope = scope as TooltipScope
                tooltipScope.PlainTooltip {
                    TooltipTextContent(payload as String, 2).invoke()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val state = payload as State<String?>
                val v = state.value
                // A null selection shows the generic highlighter label; a non-null name is
                // formatted into the selected label.
                val text = if (v != null) stringResource(R.string.highlighter_selected_named, v) else stringResource(R.string.highlighter_tool)
                Text(text = text)
            }
        }
    }
}
