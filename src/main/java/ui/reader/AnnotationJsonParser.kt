package ui.reader

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import org.json.JSONArray

internal class AnnotationJsonParser(
    private val json: String?,
    private val annotations: SnapshotStateList<DrawnPath>
) {
    fun parse() {
        // Null or blank input returns before clearing, so the current annotations stay.
        if (json == null || json.isBlank()) return
        annotations.clear()
        val list = mutableListOf<DrawnPath>()
        // A malformed entry stops parsing. Strokes parsed before it are still added, and later
        // ones are dropped.
        try {
            val arr = JSONArray(json)
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                val tool = AnnotationTool.valueOf(obj.getString("tool"))
                // The color is read as the decimal string of its packed ULong value.
                val color = Color(obj.getString("color").toULong())
                // A missing wm or p defaults to 1.0.
                val widthMultiplier = if (obj.has("wm")) obj.getDouble("wm").toFloat() else 1.0f
                val pointsArr = obj.getJSONArray("points")
                val points = mutableListOf<StrokePoint>()
                for (j in 0 until pointsArr.length()) {
                    val pt = pointsArr.getJSONObject(j)
                    val pressure = if (pt.has("p")) pt.getDouble("p").toFloat() else 1.0f
                    points.add(StrokePoint(pt.getDouble("x").toFloat(), pt.getDouble("y").toFloat(), pressure))
                }
                list.add(DrawnPath(tool, color, widthMultiplier, points))
            }
        } catch (_: Exception) {
        }
        annotations.addAll(list)
    }
}
