package app.ui.library

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.briderio.R

/**
 * Composable que renderiza o ícone Voltar da biblioteca.
 */
object LibraryBackIcon : @Composable () -> Unit {
    /**
     * Unlike the other library icons, this one has a content description, because screen readers
     * must announce the back action. The text is resolved from resources during composition.
     */
    @Composable
    override fun invoke() {
        /**
         * Ícone Voltar do Material Design.
         * - contentDescription = stringResource(R.string.back): Descrição do ícone para acessibilidade.
         */
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back)
        )
    }
}
