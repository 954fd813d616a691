/*
 * Rebuilds the shared annotation list from a JSON array of strokes, each with a tool name, a
 * packed color, an optional width multiplier and a list of points with optional pressure. Results
 * are gathered in a local list and added in one call after parsing ends.
 */
package ui.reader

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import org.json.JSONArray

internal class AnnotationJsonParser(
    private val json: String?,
    private val annotations: SnapshotStateList<DrawnPath>
) {
    fun parse() {
        // Null or blank input returns before the clear, so the current strokes stay as they are.
        if (json == null || json.isBlank()) return
        // Any other input clears first, so malformed JSON leaves the list empty or partly filled.
        annotations.clear()
        val list = mutableListOf<DrawnPath>()
        try {
            val arr = JSONArray(json)
            for (i in 0 until arr.length()) {
                val stroke = arr.getJSONObject(i)
                val tool = AnnotationTool.valueOf(stroke.getString("tool"))
                // The color is a decimal string of the packed 64-bit value, parsed with toULong.
                val color = Color(stroke.getString("color").toULong())
                // A missing "wm" key, or a missing "p" key below, defaults to 1.0.
                val widthMultiplier = if (stroke.has("wm")) stroke.getDouble("wm").toFloat() else 1.0f
                val pointsArr = stroke.getJSONArray("points")
                val points = mutableListOf<StrokePoint>()
                for (j in 0 until pointsArr.length()) {
                    val point = pointsArr.getJSONObject(j)
                    val pressure = if (point.has("p")) point.getDouble("p").toFloat() else 1.0f
                    points.add(StrokePoint(point.getDouble("x").toFloat(), point.getDouble("y").toFloat(), pressure))
                }
                list.add(DrawnPath(tool, color, widthMultiplier, points))
            }
        } catch (_: Exception) {
        }
        annotations.addAll(list)
    }
}
