package ui.reader

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Exibe um botão de ferramenta de ícone com seu rótulo.
 *
 * @param icon Imagem a ser usada no botão
 * @param label Descrição do item
 * @param enabled Habilita ou desabilita o botão
 * @param onClick Callback chamado quando o botão é pressionado
 */
@Composable
fun IconWithLabel(icon: ImageVector, label: String, enabled: Boolean, onClick: () -> Unit) =
    ToolIconButton(icon, label, enabled, onClick)
