package app.ui.library

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Composable que renderiza o ícone MenuBook da biblioteca.
 */
object LibraryMenuBookIcon : @Composable () -> Unit {
    /**
     * Declared as an object, so every caller shares one stateless instance. Any state added here
     * would be shared by every place the icon is used.
     */
    @Composable
    override fun invoke() {
        /**
         * Ícone MenuBook do Material Design.
         * - contentDescription = null: Ícone decorativo, não deve ser anunciado por leitores de tela.
         */
        Icon(
            imageVector = Icons.AutoMirrored.Filled.MenuBook,
            contentDescription = null
        )
    }
}
