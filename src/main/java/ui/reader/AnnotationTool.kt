package ui.reader

/** Reader tool; its name is stored in the drawing JSON ("tool"). NONE is plain reading. */
enum class AnnotationTool { NONE, PEN, PENCIL, HIGHLIGHTER, ERASER, ANNOTATION, SELECT, DICTIONARY }

/** The same tool enum under the name the page code uses. */
typealias DisplayMode = AnnotationTool

/** One sampled point of a stroke, in page layout pixels. */
data class StrokePoint(val x: Float, val y: Float, val pressure: Float = 1f)

/** A per-page callback: (1-based page, text). */
typealias HighlightUpdater = (Int, String) -> Unit
