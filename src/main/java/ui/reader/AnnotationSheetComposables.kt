package ui.reader

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.theme.AccentColors

/** Icons of the annotations sheet. */
object AnnotationSheetComposables {
    /** The remove button of a note card. */
    val cardButtonIcon: @Composable () -> Unit = { AnnotationSheetDeleteIcon() }
}

/** Title and spinner colour of the annotations sheet. */
internal val accentColor = AccentColors.accentColor

/** Header colour of the current page in the annotations sheet. */
internal val AmberAccent = Color(0xFFF59E0B)
