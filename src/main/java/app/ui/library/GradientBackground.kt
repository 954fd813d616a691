/*
 * Provides one shared draw callback that paints a horizontal three-stop gradient, ending in white,
 * over the whole draw area.
 */
package app.ui.library

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.Lambda

class GradientBackground(arity: Int) : Lambda<Unit>(arity), Function1<Any?, Unit> {

    override fun invoke(scope: Any?) {
        // Any argument that is not a DrawScope throws ClassCastException here.
        val drawScope = scope as DrawScope
        // Multiply darkens what lies underneath, and the white end leaves it unchanged.
        drawScope.drawRect(Brush.horizontalGradient(listOf(Color(4287137928L), Color(4291611852L), Color.White)), blendMode = BlendMode.Multiply)
    }

    companion object {
        @JvmField
        val INSTANCE = GradientBackground(1)
    }
}
