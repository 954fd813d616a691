/*
 * Composable entry point for one page of a PDF file that holds no state and draws nothing itself;
 * it hands the page index, annotation data, ink settings, gesture flags and callbacks to
 * PdfDocumentRenderer.RenderPage.
 */
package ui.reader

import kotlinx.coroutines.sync.Mutex
import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.Composable
import br.com.briderio.data.entity.AnnotationEntity
import java.io.File

/**
 * The PdfRenderer and Mutex come from the caller and are not opened from file here, so the caller
 * manages their lifetime and decides which pages share them.
 */
@Composable
fun PdfDocumentView(
    file: File,
    pageIndex: Int,
    mode: AnnotationTool,
    inkColor: Int,
    annotations: List<AnnotationEntity>,
    pathsJson: String?,
    undoTick: Long,
    redoTick: Long,
    widthMultiplier: Float,
    renderer: PdfRenderer,
    mutex: Mutex,
    isDarkMode: Boolean,
    onStrokesChanged: (String) -> Unit,
    onSelectText: (String) -> Unit,
    onNoteTap: (Float, Float) -> Unit,
    onToggleControls: () -> Unit,
    onDictionaryText: (String) -> Unit,
    onDoubleTap: () -> Unit,
    drawWithFinger: Boolean,
    doubleTapToDeselect: Boolean,
    twoFingerScroll: Boolean,
) {
    // Every parameter is forwarded unchanged and in the same order. A parameter added or reordered
    // here must match RenderPage's signature.
    PdfDocumentRenderer.RenderPage(
        file,
        pageIndex,
        mode,
        inkColor,
        annotations,
        pathsJson,
        undoTick,
        redoTick,
        widthMultiplier,
        renderer,
        mutex,
        isDarkMode,
        onStrokesChanged,
        onSelectText,
        onNoteTap,
        onToggleControls,
        onDictionaryText,
        onDoubleTap,
        drawWithFinger,
        doubleTapToDeselect,
        twoFingerScroll,
    )
}
