package ui.reader

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Configura os gestos de toque da página
 */
suspend fun PointerInputScope.TapGestureHandler(
    mode: DisplayMode,
    onTap: () -> Unit
) {
    // The empty double-tap handler still makes single taps wait out the double-tap timeout.
    detectTapGestures(
        onDoubleTap = { },
        onTap = {
            // Toque simples só age no modo leitura
            if (mode == DisplayMode.NONE) {
                onTap()
            }
        }
    )
}
