package app.ui.library

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Composable que renderiza o ícone de informação (i) da biblioteca.
 */
object LibraryInfoIcon : @Composable () -> Unit {
    /**
     * Uses Icons.Default rather than an auto-mirrored icon, so unlike MenuBook and Back it is not
     * flipped in right-to-left layouts.
     */
    @Composable
    override fun invoke() {
        /**
         * Ícone Info do Material Design.
         * - contentDescription = null: Ícone decorativo, não deve ser anunciado por leitores de tela.
         */
        Icon(
            imageVector = Icons.Default.Info,
            contentDescription = null
        )
    }
}
