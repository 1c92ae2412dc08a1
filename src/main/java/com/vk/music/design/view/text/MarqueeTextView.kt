package com.vk.music.design.view.text

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.Shader
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.vk.core.view.components.text.VkText
import com.vk.core.util.Screen
import kotlin.math.min
import kotlin.math.sin

internal class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VkText(context, attrs, defStyleAttr) {

    /**
     * Tells a natural end from stopAnimation: onAnimationEnd restarts the animator only while this
     * is set.
     */
    private var animationRequested = false

    var disabled: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                if (value) {
                    animator.cancel()
                }
            }
        }

    /**
     * The view has no height yet during construction, so both gradients run only along x over
     * 12dp; their position is set per frame through the local matrices.
     */
    private val leftFadeGradient = LinearGradient(
        0f, 0f,
        Screen.dpFloat(12f), height.toFloat(),
        Color.WHITE, Color.TRANSPARENT,
        Shader.TileMode.CLAMP
    )
    private val rightFadeGradient = LinearGradient(
        0f, 0f,
        Screen.dpFloat(12f), height.toFloat(),
        Color.WHITE, Color.TRANSPARENT,
        Shader.TileMode.CLAMP
    )
    private val fadeShader = ComposeShader(leftFadeGradient, rightFadeGradient, PorterDuff.Mode.SRC_OUT)

    private val leftGradientMatrix = Matrix()
    private val rightGradientMatrix = Matrix()

    private val gap = Screen.dp(20)
    private val fadeWidth = Screen.dpFloat(12f)

    private var textWidth: Int = 0
    private var scrollOffset: Float = 0f

    // Nullable because setText may be called from the super constructor before this is initialized
    private var innerTextView: TextView? = TextView(context, attrs, defStyleAttr)

    /**
     * Runs from 0 to -1 so that one pass shifts the text by exactly textWidth + gap, leaving the
     * first copy where the original started and the loop seamless.
     */
    private val animator: ValueAnimator = ValueAnimator.ofFloat(0f, -1f).apply {
        duration = 6500L
        startDelay = 0L
        interpolator = LinearInterpolator()
        addUpdateListener { invalidate() }
        addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) = Unit
                override fun onAnimationEnd(p0: Animator) {
                    if (!animationRequested) return
                    // Later passes pause one second between loops; only the first pass uses the
                    // caller's delay.
                    startDelay = 1000
                    start()
                }
                override fun onAnimationCancel(p0: Animator) = Unit
                override fun onAnimationRepeat(p0: Animator) = Unit
            }
        )
    }

    val isAnimatorRunning
        get() = animator.isRunning

    init {
        innerTextView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        innerTextView!!.isSingleLine = true
    }

    override fun onDraw(canvas: Canvas) {
        val tv = innerTextView!!

        if (disabled || !isTextOverflowing()) {
            // The paint is shared with the fading path, so any shader left from an earlier frame
            // must be cleared.
            tv.paint.shader = null
            tv.draw(canvas)
            return
        }

        val animatedValue = if (animator.isRunning) animator.animatedValue as Float else 0f
        scrollOffset = (textWidth + gap) * animatedValue

        // animatedValue is in [-1, 0], so sin(animatedValue * PI) is in [-1, 0]; with the clamp,
        // offset stays in [0, 1]. For example, at -0.5 with duration 6500, velocity is -3, clamped
        // to -1, so offset is 0.
        val velocity = (
                animator.duration.toFloat() / 6500L * (3 * sin(animatedValue * Math.PI).toFloat())
            ).coerceAtLeast(-1f)
        val offset = 1 + velocity
        val textAndGapWidth = textWidth + gap
        val viewWidth = width - paddingEnd - paddingStart
        // Copies needed to fill the width. For example, 500 / 360 + 1 gives 2.
        val count = viewWidth / textAndGapWidth + 1

        // Calculate offsets for left and right fading gradients, adding custom offsets if needed
        val leftXOffset = -offset * 12 * 3
        val rightXOffset = if (tv.measuredWidth - width <= 0 && count <= 1) offset * 12 * 3 else 0f

        // Update the left gradient's matrix to create the fading effect at the start of text
        leftGradientMatrix.reset()
        // Subtracting scrollOffset cancels the canvas translation below, so the fade stays fixed
        // to the view edge while the text moves.
        leftGradientMatrix.postTranslate(-scrollOffset + leftXOffset, 0f)
        leftFadeGradient.setLocalMatrix(leftGradientMatrix)

        // Update the right gradient's matrix to create the fading effect at the end of text
        rightGradientMatrix.reset()
        rightGradientMatrix.postTranslate(-scrollOffset + viewWidth - fadeWidth + rightXOffset, 0f)
        rightFadeGradient.setLocalMatrix(rightGradientMatrix)

        // Save the canvas state before drawing and apply the horizontal scroll translation
        val saveCount = canvas.save()
        try {
            canvas.translate(scrollOffset, 0f)
            // Apply the composite shader that combines left and right fading gradients, then draw
            tv.paint.shader = fadeShader
            tv.draw(canvas)
        } finally {
            // Restore the canvas state to remove the translation after drawing
            canvas.restoreToCount(saveCount)
        }

        // If the scrolled text still covers the visible width, no further copies are needed
        if (textWidth - viewWidth + scrollOffset >= 0) return

        // Calculate the starting position for a subsequent instance of the text (with gap) to scroll in
        val copyStartPosition = textWidth + scrollOffset + gap
        // Save the canvas again before drawing the next text group in loop
        val saveCount2 = canvas.save()
        try {
            // Translate the canvas to draw the next text group at the calculated offset position
            canvas.translate(copyStartPosition, 0f)
            var padding = 0
            // Draw the text multiple times, shifting each copy by its width plus gap for a seamless loop
            for (i in 0 until count) {
                rightGradientMatrix.reset()
                // Subtracting the accumulated padding keeps each copy's fade at the view's right
                // edge despite the running translation.
                rightGradientMatrix.postTranslate(-copyStartPosition - padding + viewWidth - fadeWidth + rightXOffset, 0f)
                rightFadeGradient.setLocalMatrix(rightGradientMatrix)

                tv.paint.shader = rightFadeGradient
                tv.draw(canvas)
                // Move canvas for the next text instance by its width and gap
                canvas.translate((textAndGapWidth).toFloat(), 0f)
                padding += textAndGapWidth
            }
        } finally {
            // Restore the canvas state after drawing all text instances
            canvas.restoreToCount(saveCount2)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val tv = innerTextView!!
        val right = left + tv.measuredWidth
        tv.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val tv = innerTextView!!
        // A spec of 0 is UNSPECIFIED, so the single-line inner view measures to its full text
        // width.
        tv.measure(0, heightMeasureSpec)
        textWidth = tv.paint.measureText(text.toString()).toInt()

        // update duration
        val duration: Long =
            (6500L * (min(tv.measuredWidth, textWidth).toFloat() / Screen.dp(200))).toLong()
        if (duration != animator.duration) {
            animator.duration = duration
        }
    }

    private fun isTextOverflowing(): Boolean {
        val maxWidth = measuredWidth - paddingStart - paddingEnd
        return textWidth > maxWidth
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // This is null while the super constructor runs. Relayout recomputes textWidth and the
        // duration.
        innerTextView?.let {
            it.setText(text)
            requestLayout()
        }
    }

    fun startAnimation() {
        if (disabled) return
        startAnimationWithDelay(0)
    }

    fun startAnimationWithDelay(delayMs: Long = 800L) {
        animationRequested = true
        animator.startDelay = delayMs
        animator.start()
    }

    fun stopAnimation() {
        // Cleared before cancel() because cancel also fires onAnimationEnd, which would otherwise
        // start the animator again.
        animationRequested = false
        animator.cancel()
    }

}
