package app.ui.library

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import br.com.briderio.R
import br.com.briderio.data.dao.DocumentSummary

/**
 * Composable que renderiza o texto do status de leitura "READ".
 *
 * Parâmetro [summary] é a classe DocumentSummary contendo a propriedade [readingStatus]
 * para determinar se o status é "READ" para aplicar negrito se verdadeiro.
 */
class ReadingStatusReadText(
    private val summary: DocumentSummary
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The match is exact and case-sensitive. "READ" is bold, while "READING", "read" or
        // anything else stays normal, so this label and the reading label are never bold together.
        Text(
            text = stringResource(R.string.read_text),
            fontWeight = if (summary.readingStatus == "READ") FontWeight.Bold else FontWeight.Normal
        )
    }
}
