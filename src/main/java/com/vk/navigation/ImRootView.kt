/*
 * Root frame layout that paints the status bar strip over its children and passes touch events to
 * a SwipeVc. Insets applied by the superclass decide whether there is a top strip to paint. During
 * a swipe, the strip is split at the SwipeVc offset into a background part and a left or right
 * colour, with a shadow edge for negative offsets. Every SwipeVc update invalidates the view so
 * the split follows the offset. At construction and whenever a session ends, the strip colour and
 * the window's status bar colour are reset from the theme and the current fragment.
 */
package com.vk.navigation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import com.vk.core.util.Screen
import com.vk.core.view.FitSystemWindowsFrameLayout
import com.vk.im.ui.views.SwipeVc
import com.vk.core.extensions.findActivity
import extensions.getAttrColor
import com.vk.core.extensions.getDrawableCompat
import app.state.LifecycleListener
import app.navigation3.ActivityHost
import app.im.ui.ColorIds
import app.im.ui.DrawableIds
import app.counting.Sized

class ImRootView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FitSystemWindowsFrameLayout(context, attrs, defStyle),
    LifecycleListener {

    private var hasTopInset = false
    private val statusBarPaint = Paint()
    private val shadowDrawable = getDrawableCompat(context, DrawableIds.swipeShadow)!!
    /**
     * Colour of the part of the strip the swipe does not cover. It is -1 only until onSessionEnded
     * runs in init, and each change redraws the view.
     */
    var statusBarBackgroundColor = -1
        set(value) {
            field = value
            invalidate()
        }
    var touchesEnabled = true

    private val insetTop: Int
        get() = FitSystemWindowsFrameLayout.InsetsResolver.getInstance().getTop(lastInsets)

    val swipeVc = SwipeVc(this)

    /**
     * Drawing stays enabled whenever there is a top inset to paint or a background is set.
     */
    override fun applyInsets(rect: Rect): Rect {
        val newRect = super.applyInsets(rect)
        hasTopInset = newRect.top > 0
        setWillNotDraw(!hasTopInset && background == null)
        return newRect
    }

    /**
     * The strip is drawn after the children, so it covers them within the top inset. Example: with
     * width 1080 and offset -300, right is 780, so 780..1080 gets rightColor with the shadow
     * starting at x 780, and 0..780 gets the background colour. With offset 300, 0..300 gets
     * leftColor and 300..1080 gets the background colour.
     */
    override fun dispatchDraw(c: Canvas) {
        super.dispatchDraw(c)
        if (!hasTopInset) return
        val top = insetTop.toFloat()
        if (top <= 0f) return

        val offset = swipeVc.offset
        if (offset < 0f) {
            val right = offset + width
            statusBarPaint.color = rightColor
            c.drawRect(right, 0f, width.toFloat(), top, statusBarPaint)

            c.save()
            c.translate(right, 0f)
            shadowDrawable.draw(c)
            c.restore()

            statusBarPaint.color = statusBarBackgroundColor
            c.drawRect(0f, 0f, right, top, statusBarPaint)
        } else if (offset > 0f) {
            statusBarPaint.color = leftColor
            c.drawRect(0f, 0f, offset, top, statusBarPaint)
            statusBarPaint.color = statusBarBackgroundColor
            c.drawRect(offset, 0f, width.toFloat(), top, statusBarPaint)
        } else {
            statusBarPaint.color = statusBarBackgroundColor
            c.drawRect(0f, 0f, width.toFloat(), top, statusBarPaint)
        }
    }

    /**
     * With touches disabled, every event is intercepted and then consumed by onTouchEvent, so
     * children receive nothing. Otherwise the superclass decides first, and SwipeVc may still take
     * the gesture.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (!touchesEnabled) true
        else super.onInterceptTouchEvent(ev) || swipeVc.onInterceptTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The shadow is 16 dp wide and full screen height, and dispatchDraw positions it by
        // translating the canvas.
        shadowDrawable.setBounds(0, 0, Screen.dp(16), Screen.height())
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (!touchesEnabled) true
        else swipeVc.onTouchEvent(ev)
    }

    /**
     * Finding the current fragment is wrapped in runCatching, so any exception, such as a host
     * whose navigator is not yet created, yields null and the theme default colour. A Sized
     * fragment supplies its size as the window's status bar colour. postInvalidate lets this run
     * off the UI thread.
     */
    override fun onSessionEnded() {
        statusBarBackgroundColor = context.getAttrColor(ColorIds.statusBarBackground)
        val fragment = runCatching {
            (context?.findActivity() as? ActivityHost)?.navigator?.currentFragment
        }.getOrNull()
        val color = if (fragment is Sized) {
            fragment.size
        } else {
            context.getAttrColor(ColorIds.statusBarDefault)
        }
        context.findActivity()?.window?.statusBarColor = color
        postInvalidate()
    }

    /**
     * Must come after swipeVc and the paint fields, which it uses. rightColor and leftColor are
     * declared later, but onSessionEnded does not read them.
     */
    init {
        swipeVc.onUpdateListener = { invalidate() }

        onSessionEnded()
    }

    /**
     * Colours shown beside the split for negative (right) and positive (left) swipe offsets. Both
     * default to white.
     */
    var rightColor = Color.WHITE
    var leftColor = Color.WHITE
}
