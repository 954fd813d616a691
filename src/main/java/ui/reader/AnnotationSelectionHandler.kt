/*
 * Acts as a function whose effect is chosen by mode. Mode 0 stores an AnnotationEntity and its
 * text. Mode 1 stores a number as Long and sets the text state to true. Any other mode returns a
 * StateDisposable over both states.
 */
package ui.reader

import androidx.compose.runtime.MutableState
import br.com.briderio.data.entity.AnnotationEntity

internal class AnnotationSelectionHandler(
    private val annotationState: MutableState<Any>,
    private val textState: MutableState<Any>,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                // Throws ClassCastException if value is not an AnnotationEntity.
                annotationState.value = value as AnnotationEntity
                textState.value = value.text
                return Unit
            }
            1 -> {
                annotationState.value = (value as Number).toLong()
                textState.value = true
                return Unit
            }
            else -> return StateDisposable(0, annotationState, textState)
        }
    }
}
