/*
 * Draws the reader's annotation toolbar: a pill-shaped row of tools with undo and redo, a
 * collapsible panel above it for color and width, and two dialogs for a custom RGB color and a
 * custom stroke width. The active tool, color and width come from the caller, and every choice
 * goes back out through the callbacks. The bar keeps only the two flags that open the dialogs.
 * Each dialog's confirm path first forwards the chosen value and then clears its flag, so the
 * dialog closes only after the caller has received the value.
 */
package ui.reader

import br.com.briderio.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.StickyNote2
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material.icons.filled.BorderColor
import androidx.compose.material.icons.filled.Brush
import androidx.compose.material.icons.filled.Crop
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.library.ScreenLambda

/**
 * The hex literals are above Int.MAX_VALUE, so Kotlin types them as Long. toInt() keeps the 32-bit
 * ARGB pattern, which becomes a negative Int.
 */
val colorPalette = listOf(
    0xFF000000.toInt(), 0xFFEF4444.toInt(), 0xFF3B82F6.toInt(), 0xFF10B981.toInt(), 0xFFF59E0B.toInt(),
    0xFF8B5CF6.toInt(),
)

/**
 * Each Pair couples a Float stroke width with a Dp preview size. The Dp values fit inside the
 * 32.dp box that ThicknessDot uses as its touch target.
 */
val thicknessOptions = listOf(
    Pair(0.5f, 6.dp),
    Pair(1.0f, 10.dp),
    Pair(2.0f, 15.dp),
)

/**
 * Each Triple holds a tool, its icon and the string resource for its label.
 */
val toolItems = listOf(
    Triple(AnnotationTool.PEN, Icons.Default.Edit, R.string.tool_pen),
    Triple(AnnotationTool.PENCIL, Icons.Default.Brush, R.string.tool_pencil),
    Triple(AnnotationTool.HIGHLIGHTER, Icons.Default.BorderColor, R.string.tool_highlighter),
    Triple(AnnotationTool.ERASER, Icons.Default.AutoFixHigh, R.string.tool_eraser),
    Triple(AnnotationTool.ANNOTATION, Icons.AutoMirrored.Filled.StickyNote2, R.string.tool_annotation),
    Triple(AnnotationTool.SELECT, Icons.Default.Crop, R.string.tool_select),
    Triple(AnnotationTool.DICTIONARY, Icons.Default.Translate, R.string.tool_dictionary),
)

@Composable
fun CustomColorDialog(
    initialColor: Int,
    onColorSelected: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // Color(Int) exposes channels as floats from 0 to 1, and multiplying by 255 turns each into a
    // slider value from 0 to 255. For example, a red of 1.0 gives 255f.
    val init = Color(initialColor)
    // remember has no key, so the sliders take initialColor only on first composition. A later
    // change to initialColor does not reset them.
    val rVal = remember { mutableFloatStateOf(init.red * 255f) }
    val gVal = remember { mutableFloatStateOf(init.green * 255f) }
    val bVal = remember { mutableFloatStateOf(init.blue * 255f) }

    // The Int overload of Color builds an opaque color, so any alpha in initialColor is dropped.
    // toInt() truncates, so a slider at 127.9 gives 127.
    val previewColor = Color(
        red = rVal.floatValue.toInt(),
        green = gVal.floatValue.toInt(),
        blue = bVal.floatValue.toInt(),
    )

    // The list is remembered and so is built only once per dialog.
    val suggestions = remember {
        listOf(
            0xFF000000.toInt(), 0xFF1F2937.toInt(), 0xFF4B5563.toInt(), 0xFF9CA3AF.toInt(), 0xFF78350F.toInt(),
            0xFFDC2626.toInt(), 0xFFEA580C.toInt(), 0xFFD97706.toInt(), 0xFF16A34A.toInt(), 0xFF059669.toInt(),
            0xFF0891B2.toInt(), 0xFF2563EB.toInt(), 0xFF1E3A8A.toInt(), 0xFF7C3AED.toInt(), 0xFFDB2777.toInt(),
            0xFFFEF08A.toInt(), 0xFFFED7AA.toInt(), 0xFFBBF7D0.toInt(), 0xFFBAE6FD.toInt(), 0xFFFBCFE8.toInt()
        )
    }

    // The content and button builders return composable lambdas, and the trailing () invokes each
    // one in place. The confirm button receives previewColor as it stands in the current
    // composition.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            CustomColorDialogButton(onColorSelected, previewColor)()
        },
        dismissButton = {
            ActionButtonContent(1, onDismiss)()
        },
        title = { Text(stringResource(R.string.custom_color_title)) },
        text = {
            CustomColorDialogContent(previewColor, rVal, gVal, bVal, suggestions)
        },
    )
}

@Composable
fun CustomThicknessDialog(
    initialWidth: Float,
    initialColor: Int,
    showEraser: Boolean,
    onWidthSelected: (Float) -> Unit,
    onDismiss: () -> Unit,
) {
    // The starting width is clamped to the range 0.2 to 4. For example, 5f becomes 4f and 0.1f
    // becomes 0.2f. Like the color sliders, this happens only on first composition.
    val sliderValue = remember { mutableFloatStateOf(initialWidth.coerceIn(0.2f, 4f)) }
    // Unlike the color suggestions, this list is not remembered and is rebuilt on every
    // recomposition.
    val suggestedThicknesses = listOf(0.5f, 1.0f, 1.5f, 2.0f, 3.0f)

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { ScreenLambda(5, onWidthSelected, sliderValue)() },
        dismissButton = { ActionButtonContent(2, onDismiss)() },
        title = { Text(stringResource(R.string.custom_thickness_title)) },
        text = {
            CustomThicknessDialogContent(showEraser, initialColor, sliderValue, suggestedThicknesses)()
        },
    )
}

@Composable
fun ReaderToolsBar(
    activeTool: AnnotationTool,
    activeColor: Int,
    activeWidth: Float,
    onToolChanged: ReaderViewModelCallback,
    onColorChanged: ReaderViewModelCallback,
    onWidthChanged: ReaderViewModelCallback,
    onUndo: () -> Unit,
    onRedo: () -> Unit,
) {
    // These two flags are the only state the bar owns. They are passed into
    // ReaderToolsVisibilityLambda, and the blocks below read and clear them.
    val showColorDialog = remember { mutableStateOf(false) }
    val showThicknessDialog = remember { mutableStateOf(false) }

    // Only PEN, PENCIL and HIGHLIGHTER count as color tools. Width also applies to ERASER, so
    // ANNOTATION, SELECT and DICTIONARY hide the whole upper panel.
    val hasColorTools = activeTool == AnnotationTool.PEN
            || activeTool == AnnotationTool.PENCIL
            || activeTool == AnnotationTool.HIGHLIGHTER
    val hasWidthTools = hasColorTools || activeTool == AnnotationTool.ERASER

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The panel expands from its top edge and shrinks back toward it, fading at the same time.
        AnimatedVisibility(
            visible = hasWidthTools,
            enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
            exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top),
        ) {
            // The trailing (this) passes the AnimatedVisibilityScope receiver into the returned
            // lambda.
            ReaderToolsVisibilityLambda(
                hasColorTools, activeColor, onColorChanged,
                showColorDialog, activeWidth, activeTool,
                onWidthChanged, showThicknessDialog,
            )(this)
        }

        // RoundedCornerShape(50) sets the corners to 50 percent of the size, which makes the bar a
        // pill.
        Surface(
            shape = RoundedCornerShape(50),
            color = MaterialTheme.colorScheme.surface,
            tonalElevation = 8.dp,
            shadowElevation = 16.dp,
        ) {
            ToolsBarRowContent(onUndo, onRedo, activeTool, onToolChanged)()
        }

        if (showColorDialog.value) {
            // The remember key is onColorChanged, so a new callback from the caller rebuilds this
            // closure instead of keeping a stale one. Clearing the flag after the call removes the
            // dialog on the next recomposition.
            val changed = remember(onColorChanged) {
                { c: Int ->
                    onColorChanged(c)
                    showColorDialog.value = false
                }
            }
            // The dismiss closure never changes, so it is remembered without a key.
            val dismissed = remember { { showColorDialog.value = false } }
            CustomColorDialog(activeColor, changed, dismissed)
        }

        if (showThicknessDialog.value) {
            // Only the eraser gets the eraser preview in the thickness dialog. Other width tools
            // preview with activeColor.
            val isEraser = activeTool == AnnotationTool.ERASER
            // This follows the same pattern as the color dialog: forward the width, then close the
            // dialog.
            val changed = remember(onWidthChanged) {
                { w: Float ->
                    onWidthChanged(w)
                    showThicknessDialog.value = false
                }
            }
            val dismissed = remember { { showThicknessDialog.value = false } }
            CustomThicknessDialog(activeWidth, activeColor, isEraser, changed, dismissed)
        }
    }
}

/**
 * Wraps the button in a plain tooltip that shows label. Each button remembers its own tooltip
 * state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ToolIconButton(
    icon: ImageVector,
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = { PlainTooltip { Text(label) } },
        state = rememberTooltipState(),
    ) {
        ToolIconButtonContent(selected, onClick, icon, label)()
    }
}

@Composable
internal fun ColorDot(color: Color, onClick: () -> Unit, selected: Boolean) {
    // The dot animates between 26.dp and 32.dp when selection changes, so a change of selection
    // grows or shrinks it smoothly instead of jumping.
    val dotSize by animateDpAsState(targetValue = if (selected) 32.dp else 26.dp, label = "dotSize")
    // clip comes before background and clickable, so the fill and the click ripple stay inside the
    // circle. The border is applied after the fill and only when selected, so it is drawn on top.
    Box(
        modifier = Modifier
            .size(dotSize)
            .clip(CircleShape)
            .background(color)
            .then(
                if (selected) Modifier.border(
                    2.5.dp,
                    MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    CircleShape,
                ) else Modifier,
            )
            .clickable { onClick() },
    )
}

@Composable
internal fun ThicknessDot(dotSize: Dp, selected: Boolean, color: Color, onClick: () -> Unit) {
    // The outer box stays at 32.dp whatever dotSize is, so small width previews still have a
    // full-size tap area with the dot centered. Unlike ColorDot, the size is not animated and the
    // selection border uses the primary color.
    Box(
        modifier = Modifier
            .size(32.dp)
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(dotSize)
                .clip(CircleShape)
                .background(color)
                .then(
                    if (selected) Modifier.border(
                        2.dp,
                        MaterialTheme.colorScheme.primary,
                        CircleShape,
                    ) else Modifier,
                ),
        )
    }
}
