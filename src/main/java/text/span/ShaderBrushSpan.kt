package text.span

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.e3_2
import androidx.compose.ui.text.platform.h_2
import geometry.Size
import tuples.PairFactory

class ShaderBrushSpan(
    val brush: e3_2,
    val alpha: Float
) : CharacterStyle(), UpdateAppearance {
    private var size: Size = Size.Unspecified
    private var cachedShader: Pair<Size, Shader>? = null

    fun setSize(size: Size) {
        this.size = size
    }

    override fun updateDrawState(paint: TextPaint) {
        // Alpha is applied before the size check, so it takes effect even while the size is
        // unspecified.
        h_2.a(paint, alpha)

        // Until a size is set, the paint's shader is left unchanged.
        if (size == Size.Unspecified) return

        // The cached shader is reused only for an equal size; otherwise a new one is built from
        // brush.
        val shader = cachedShader?.takeIf { (size, _) ->
            size == this.size
        }.let { shaderPair ->
            shaderPair?.second ?: brush.b(size)
        }

        paint.shader = shader

        cachedShader = PairFactory
            .of(
                size,
                shader
            )
    }
}
