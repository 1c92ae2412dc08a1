/*
 * Positions a single child tip around an anchor rectangle returned by a callback, on the side
 * named by gravity. setAnchor must run before measuring, since anchorProvider and
 * sectionBackground are lateinit. onMeasure sizes the child from the space on that side and may
 * dismiss the tip or flip it between TOP and BOTTOM. onMeasure and positionVertically also pass
 * offsets to sectionBackground that match how far onLayout clamps the child away from the anchor's
 * centre. Size changes schedule a delayed relayout through the main-thread handler, and
 * setTipScale scales the child toward the anchor.
 */
package com.vk.core.tips

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.vk.core.tips.TipTextWindow
import com.vk.core.util.Screen
import ripple.SectionBackground
import kotlin.math.roundToInt

class TipAnchorView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Called again on every measure, layout and scale, so the anchor rectangle is re-read each
     * pass rather than cached.
     */
    private lateinit var anchorProvider: () -> RectF
    private lateinit var sectionBackground: SectionBackground
    /**
     * Set by setAnchor but also rewritten by onMeasure when the tip flips sides, so later passes
     * start from the flipped side.
     */
    private var gravity = Gravity.BOTTOM
    private var maxSizeRatio = 0f
    /**
     * maxWidth and maxHeight only act as coerceAtMost caps on the child size. maxHeight and
     * fillHeight are not assigned anywhere here, so their defaults always apply.
     */
    private var maxWidth = 1000000
    private var maxHeight = 1000000
    private var fillWidth = false
    private var fillHeight = false
    /**
     * Supplies the two flags read by tipAnchored and tipDismissable, an optional fixed child width
     * and the anchorRef used in onSizeChanged.
     */
    private var tipState: TipTextWindow.Params? = null
    private var dismissListener: ((Int) -> Any)? = null
    /**
     * Set in onMeasure and not reset in this class; while tipDismissable holds, onLayout then
     * leaves the child where it was.
     */
    private var dismissed = false
    private val handler = Handler(Looper.getMainLooper())

    fun setAnchor(
        anchorLocationProvider: () -> RectF,
        gravity: Int,
        sectionBackground: SectionBackground,
        maxSizeRatio: Float,
        maxWidth: Int,
        fillWidth: Boolean,
        tipState: TipTextWindow.Params?
    ) {
        this.gravity = gravity
        this.sectionBackground = sectionBackground
        this.maxSizeRatio = maxSizeRatio
        this.maxWidth = maxWidth
        this.fillWidth = fillWidth
        anchorProvider = anchorLocationProvider
        this.tipState = tipState
    }

    /**
     * LEFT puts the child's right edge at the anchor's left edge, clamped to at least 0, and RIGHT
     * starts the child at the anchor's right edge. Otherwise the child is centred on the anchor
     * and clamped within the padding. For example, r = 1080, no padding, width 400 and anchor
     * centerX 1000 give 800, and since 1200 > 1080 the result is 680.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val child = getChildAt(0) ?: return
        val tipAnchor = anchorProvider()
        val width = child.measuredWidth
        val height = child.measuredHeight
        val left = when (gravity) {
            Gravity.LEFT -> (tipAnchor.left.roundToInt() - width).coerceAtLeast(0)
            Gravity.RIGHT -> tipAnchor.right.roundToInt()
            else -> {
                var calcLeft = tipAnchor.centerX().toInt() - width / 2
                if (calcLeft + width > r - paddingRight) {
                    calcLeft = r - width - paddingRight
                } else if (calcLeft < l + paddingLeft) {
                    calcLeft = l + paddingLeft
                }
                calcLeft
            }
        }
        val top = when (gravity) {
            Gravity.LEFT, Gravity.RIGHT -> positionVertically(tipAnchor, child)
            Gravity.TOP -> (tipAnchor.top.toInt() - height).coerceAtLeast(0)
            else -> tipAnchor.bottom.toInt()
        }
        if (!(tipDismissable() && dismissed)) {
            child.layout(left, top, left + width, top + height)
        }
    }

    /**
     * The child is centred on the anchor's centerY and clamped to the padded bounds. The offset
     * then measures any overflow past 0 or measuredHeight. For example, measuredHeight 1000,
     * calcTop 950 and childHeight 100 give an offset of -50, so offsetVertically receives 50.
     * Integer halves drop a pixel for odd heights.
     */
    private fun positionVertically(tipAnchor: RectF, child: View): Int {
        val childHeight = child.measuredHeight
        var calcTop = (tipAnchor.centerY() - childHeight / 2f).roundToInt()
        if (calcTop + childHeight > bottom - paddingBottom) {
            calcTop = bottom - paddingBottom - childHeight
        } else if (calcTop < top + paddingTop) {
            calcTop = top + paddingTop
        }
        val offset = if (calcTop + childHeight / 2 + childHeight / 2 > measuredHeight) {
            measuredHeight - (calcTop + childHeight / 2) - childHeight / 2
        } else if (calcTop + childHeight / 2 - childHeight / 2 < 0) {
            -(calcTop + childHeight / 2 - childHeight / 2)
        } else {
            0
        }
        sectionBackground.offsetVertically(-offset)
        return calcTop
    }

    /**
     * True only when tipState exists and isDismissOnTap is true. It makes the child's height
     * unbounded and enables the TOP/BOTTOM flip in onMeasure.
     */
    private fun tipAnchored(): Boolean {
        return tipState?.isDismissOnTap == true
    }

    /**
     * True only when tipState exists and isAnchorTouchable is true. It enables out-of-bounds
     * dismissal and the layout skip.
     */
    private fun tipDismissable(): Boolean {
        return tipState?.isAnchorTouchable == true
    }

    @SuppressLint("RtlHardcoded")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no child, this view takes the full spec sizes and nothing else runs.
        val child = getChildAt(0) ?: return setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val tipAnchor = anchorProvider()
        // The width limit is the space left of the anchor for LEFT and the space right of it for
        // RIGHT; otherwise it is a share of the width, such as 1080 × 0.8 = 864. Every case is
        // capped by maxWidth.
        val maxChildWidth = when (gravity) {
            Gravity.LEFT -> tipAnchor.left.roundToInt().coerceAtMost(maxWidth)
            Gravity.RIGHT -> (width - tipAnchor.right.roundToInt()).coerceAtMost(maxWidth)
            else -> (width * maxSizeRatio).toInt().coerceAtMost(maxWidth)
        }
        // A NaN anchor bottom gives 0 height rather than a NaN-based size.
        val maxChildHeight = when (gravity) {
            Gravity.LEFT, Gravity.RIGHT -> (height * maxSizeRatio).toInt().coerceAtMost(maxHeight)
            Gravity.TOP -> tipAnchor.top.roundToInt()
            else -> if (tipAnchor.bottom.isNaN()) 0 else height - tipAnchor.bottom.roundToInt()
        }
        // A width from tipState overrides every gravity-based limit and forces an exact child
        // width, still capped by maxWidth.
        val anchoredMaxWidth = tipState?.maxWidth
        val widthSpec = if (anchoredMaxWidth != null) {
            MeasureSpec.makeMeasureSpec(anchoredMaxWidth.coerceAtMost(maxWidth), MeasureSpec.EXACTLY)
        } else {
            if (gravity == Gravity.LEFT || gravity == Gravity.RIGHT) {
                MeasureSpec.makeMeasureSpec(
                    maxChildWidth,
                    MeasureSpec.AT_MOST
                )
            } else {
                MeasureSpec.makeMeasureSpec(
                    maxChildWidth - paddingLeft - paddingRight,
                    if (fillWidth) {
                        MeasureSpec.EXACTLY
                    } else {
                        MeasureSpec.AT_MOST
                    }
                )
            }
        }
        val heightSpec = if (gravity == Gravity.LEFT || gravity == Gravity.RIGHT) {
            MeasureSpec.makeMeasureSpec(
                maxChildHeight - paddingTop - paddingBottom,
                if (fillHeight) {
                    MeasureSpec.EXACTLY
                } else {
                    MeasureSpec.AT_MOST
                }
            )
        } else {
            // An unspecified height lets the child report its full height, which the flip test
            // below compares against the space on each side.
            if (tipAnchored()) {
                MeasureSpec.makeMeasureSpec(
                    0,
                    MeasureSpec.UNSPECIFIED
                )
            } else {
                MeasureSpec.makeMeasureSpec(
                    maxChildHeight,
                    MeasureSpec.AT_MOST
                )
            }
        }
        child.measure(
            widthSpec,
            heightSpec
        )

        // This view always fills the whole spec, so anchor coordinates and child positions share
        // its bounds.
        setMeasuredDimension(width, height)

        // Dismiss the tip when its anchor is collapsed or out of bounds
        if (tipDismissable()
            && (tipAnchor.height().roundToInt() == 0 || tipAnchor.bottom < 0f || tipAnchor.bottom > height
                    || tipAnchor.right < 0f || tipAnchor.right > width
                    || tipAnchor.left.roundToInt() < 0 || tipAnchor.top.roundToInt() < 0)
        ) {
            // The listener receives the code 6. Returning here skips the flip and the background
            // offset.
            dismissed = true
            dismissListener?.invoke(6)
            return
        }
        // Move the tip to the other side of the anchor when it does not fit
        if (tipAnchored()) {
            if (gravity == Gravity.TOP) {
                if (tipAnchor.left > 0 && tipAnchor.top > 0 && tipAnchor.right > 0 && tipAnchor.bottom > 0 && tipAnchor.bottom.roundToInt() + child.measuredHeight < height && tipAnchor.top.roundToInt() - child.measuredHeight < 0) {
                    gravity = Gravity.BOTTOM
                    sectionBackground.setGravity(Gravity.TOP)
                }
            } else if (gravity == Gravity.BOTTOM) {
                if (tipAnchor.left > 0 && tipAnchor.top > 0 && tipAnchor.right > 0 && tipAnchor.bottom > 0 && tipAnchor.bottom.roundToInt() + child.measuredHeight > height && tipAnchor.top.roundToInt() - child.measuredHeight > 0) {
                    gravity = Gravity.TOP
                    sectionBackground.setGravity(Gravity.BOTTOM)
                }
            }
        }
        if (gravity != Gravity.TOP && gravity != Gravity.BOTTOM) return
        // This mirrors onLayout's horizontal clamp. For example, width 1080, anchor centerX 1000
        // and child width 400 give 1200 > 1080, so xOffset is -120 and the background is offset by
        // 120.
        val xOffset = if (tipAnchor.centerX().toInt() + child.measuredWidth / 2 > measuredWidth) {
            measuredWidth - tipAnchor.centerX().toInt() - child.measuredWidth / 2
        } else if (tipAnchor.centerX().toInt() - child.measuredWidth / 2 < 0) {
            -tipAnchor.centerX().toInt() + child.measuredWidth / 2
        } else {
            0
        }
        sectionBackground.offsetHorizontally(-xOffset)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Runs only while anchorRef yields a view. The relayout re-reads the anchor after the size
        // change.
        tipState?.anchorRef?.get()?.let { anchor ->
            scheduleWhenAttached(anchor, handler) {
                requestLayout()
            }
        }
    }

    /**
     * Clearing the handler first makes repeated size changes collapse into a single pending
     * relayout. A detach of the anchor drops it, and an unattached anchor waits for attachment
     * before posting.
     */
    private fun scheduleWhenAttached(anchor: View, handler: Handler, callback: () -> Unit) {
        handler.removeCallbacksAndMessages(null)
        anchor.runWhenDetached {
            handler.removeCallbacksAndMessages(null)
        }
        if (anchor.isAttachedToWindow) {
            handler.postCallbackDelayed(callback)
        } else {
            anchor.runWhenAttached {
                handler.postCallbackDelayed(callback)
            }
        }
    }

    /**
     * The listener removes itself before running the callback, so the callback fires on the first
     * attach only.
     */
    private fun View.runWhenAttached(callback: () -> Unit) {
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                removeOnAttachStateChangeListener(this)
                callback()
            }
            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }

    private fun View.runWhenDetached(callback: () -> Unit) {
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            override fun onViewDetachedFromWindow(v: View) {
                removeOnAttachStateChangeListener(this)
                callback()
            }
        })
    }

    fun setDismissListener(listener: ((Int) -> Any)?) {
        dismissListener = listener
    }

    /**
     * The translation makes the child scale about the anchor's centre instead of its own. For
     * example, anchor centerX 500, child centre 600 and scale 0.5 give dx = 500 + 50 - 600 = -50,
     * so the child's centre appears at 550. TOP adds Screen.dp(8) vertically.
     */
    fun setTipScale(scale: Float) {
        val child = getChildAt(0) ?: return
        val tipAnchor = anchorProvider()
        val originPivotX = tipAnchor.centerX()
        val originPivotY = tipAnchor.centerY()
        val childPivotX = (child.left + child.right) / 2f
        val childPivotY = (child.top + child.bottom) / 2f
        val originToPivotDx = originPivotX + (childPivotX - originPivotX) * scale - childPivotX
        var originToPivotDy = originPivotY + (childPivotY - originPivotY) * scale - childPivotY
        if (gravity == Gravity.TOP) {
            originToPivotDy += Screen.dp(8)
        }
        child.translationX = originToPivotDx
        child.translationY = originToPivotDy
        child.scaleX = scale
        child.scaleY = scale
        child.invalidate()
    }

    companion object {
        // Runs the callback after a short delay, dropping everything else pending on the handler
        private fun Handler.postCallbackDelayed(callback: () -> Unit) {
            postDelayed({
                removeCallbacksAndMessages(null)
                callback()
            }, 100L)
        }
    }
}
