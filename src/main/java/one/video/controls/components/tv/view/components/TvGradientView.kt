/*
 * Draws two gradient bands, one across the top and one from a fixed offset down to the bottom
 * edge, and shows or hides itself from the visibility in each bound progress state. Each band's
 * shader is built lazily on the first draw from the view's size at that moment, and is then reused
 * on every later draw.
 */
package one.video.controls.components.tv.view.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import holder.StateHolder
import kotlin.LazyThreadSafetyMode
import kotlin.lazy
import one.video.controls.components.tv.view.state.ProgressViewState
import res.Colors

class TvGradientView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val topPaint = Paint()
    private val bottomPaint = Paint()

    private val topColor: Int = resources.getColor(Colors.gradientTop)
    private val bottomColor: Int = resources.getColor(Colors.gradientBottom)

    /**
     * These are fixed pixel bounds: the top band covers y 0 to 300, and the bottom band covers y
     * 500 to the view height.
     */
    private val topHeight: Float = 300f
    private val bottomStart: Float = 500f

    private val topGradient: LinearGradient by lazy(LazyThreadSafetyMode.NONE) {
        LinearGradient(
            width.toFloat(), 0f,
            width.toFloat(), topHeight,
            topColor, bottomColor,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * It runs from the bottom edge in the top color up to y 500 in the bottom color, so the bottom
     * band mirrors the top one.
     */
    private val bottomGradient: LinearGradient by lazy(LazyThreadSafetyMode.NONE) {
        LinearGradient(
            width.toFloat(), height.toFloat(),
            width.toFloat(), bottomStart,
            topColor, bottomColor,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Hidden means GONE rather than INVISIBLE, so the view gives up its layout space; visibility
     * is written only when it differs from the state.
     */
    private val stateHolder = StateHolder<ProgressViewState> { state ->
        if ((visibility == View.VISIBLE) != state.isVisible) {
            visibility = if (state.isVisible) View.VISIBLE else View.GONE
        }
    }

    fun bind(state: ProgressViewState) {
        stateHolder.update(state)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        topPaint.shader = topGradient
        bottomPaint.shader = bottomGradient
        canvas.drawRect(0f, 0f, width.toFloat(), topHeight, topPaint)
        canvas.drawRect(0f, bottomStart, width.toFloat(), height.toFloat(), bottomPaint)
    }
}
