/*
 * Defines the app's fixed colours and the theme that applies them. BriderioTheme wraps content in
 * MaterialTheme with a single light scheme, while composables read the top-level vals and
 * AccentColors directly, outside the scheme.
 */
package app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Start colour of the drawer header gradient (it ends in violet #7C3AED). */
val gradientStart = Color(0xFF4F46E5)

/** Tint of the cloud icon while a sync runs. */
val SyncingColor = Color(0xFF3B82F6)

/** Amber of a highlight's note icon when the note has text. */
val NoteIconColor = Color(0xFFF59E0B)

/** Text colour of the reader's plain text buttons. */
val TextButtonColor = Color(0xFF4F46E5)

/** The app's fixed accent colours for buttons, icons and labels. */
object AccentColors {
    // accentColor, textColor, containerColor, labelColor and buttonContainerColor share one value
    // with LightColors.primary, gradientStart and TextButtonColor, so changing that colour means
    // editing each copy.
    val accentColor = Color(0xFF4F46E5)
    val textColor = Color(0xFF4F46E5)
    val iconColor = Color(0xFFF59E0B)
    val containerColor = Color(0xFF4F46E5)
    val emphasisColor = Color(0xFF7C3AED)
    val labelColor = Color(0xFF4F46E5)
    val iconTint = Color(0xFF374151)
    val buttonContainerColor = Color(0xFF4F46E5)
}

/**
 * Roles not named here keep lightColorScheme's defaults.
 */
private val LightColors = lightColorScheme(
    primary = Color(0xFF4F46E5),
    onPrimary = Color.White,
    secondary = Color(0xFF7C3AED),
    tertiary = Color(0xFF059669),
    background = Color(0xFFF8FAFC),
    surface = Color.White,
    surfaceVariant = Color(0xFFEEF2FF),
    onSurfaceVariant = Color(0xFF1E1B4B),
    error = Color(0xFFDC2626)
)

@Composable
fun BriderioTheme(content: @Composable () -> Unit) {
    // No dark scheme exists, so the app stays light whatever the system setting.
    MaterialTheme(colorScheme = LightColors, content = content)
}
