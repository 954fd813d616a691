package ui.reader

import androidx.compose.ui.graphics.Color

/** Um traço de anotação desenhado. */
data class DrawnPath(
    val tool: AnnotationTool,
    val color: Color,
    val widthMultiplier: Float,
    val points: List<StrokePoint>
)
