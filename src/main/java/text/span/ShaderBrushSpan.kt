/*
 * Text span that paints characters with a Compose shader brush and an optional alpha. It reuses
 * the shader while the size given to setSize stays the same, and until setSize supplies a
 * specified size only alpha is applied.
 */
package text.span

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.geometry.Size
import kotlin.math.roundToInt
import tuples.PairFactory

class ShaderBrushSpan(
    val brush: ShaderBrush,
    val alpha: Float
) : CharacterStyle(), UpdateAppearance {
    private var size: Size = Size.Unspecified
    private var cachedShader: Pair<Size, Shader>? = null

    fun setSize(size: Size) {
        this.size = size
    }

    override fun updateDrawState(paint: TextPaint) {
        // A NaN alpha leaves the paint untouched. Otherwise values are clamped to 0..1 and scaled,
        // so 0.5 becomes 128 after rounding and 1.5 becomes 255.
        if (!alpha.isNaN()) paint.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()

        if (size == Size.Unspecified) return

        val shader = cachedShader?.takeIf { (size, _) ->
            size == this.size
        }.let { shaderPair ->
            shaderPair?.second ?: brush.createShader(size)
        }

        paint.shader = shader

        cachedShader = PairFactory
            .of(
                size,
                shader
            )
    }
}
