/*
 * Positions an annotation marker centred horizontally on the annotation point, with the marker's
 * bottom edge resting on that point.
 */
package ui.reader

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import br.com.briderio.data.entity.AnnotationEntity

internal class AnnotationOffset(private val annotation: AnnotationEntity, private val markerSize: Float) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // Density is unused; x=100, y=50 and size 24 give (88, 26).
        return IntOffset(
            (annotation.x - markerSize / 2).toInt(),
            (annotation.y - markerSize).toInt()
        )
    }
}
