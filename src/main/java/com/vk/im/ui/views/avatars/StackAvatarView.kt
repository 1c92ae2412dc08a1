/*
 * Lays out up to three avatar views in a horizontal row, each iconSize plus twice the stroke
 * width, with offset pixels between neighbours (a negative offset overlaps them). When there are
 * more than three peers, a "+N" counter circle follows. setPeers rebuilds the children and returns
 * old AvatarViews to a pool for later calls. Each child's OvalDrawable background and padding form
 * its stroke. When strokeColor is fully transparent, drawChild clips each child with a path built
 * in onLayout, and clipPaths entries are created and dropped by onViewAdded and onViewRemoved.
 */
package com.vk.im.ui.views.avatars

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.graphics.alpha
import com.vk.core.drawable.OvalDrawable
import com.vk.core.util.CountFormatter
import com.vk.dto.common.Peer
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.typography.FontFamily
import com.vk.typography.applyFont
import res.Styleables
import java.util.LinkedList
import java.util.Queue
import kotlin.math.max

class StackAvatarView : ViewGroup {
    companion object {
        /**
         * A drawingDirection attribute equal to DIRECTION_RIGHT turns on reverseDrawingOrder.
         */
        const val DIRECTION_LEFT = 0
        private const val DIRECTION_RIGHT = 1
    }

    var iconSize: Int = 0
        set(value) {
            field = value
            refresh()
        }

    var offset: Int = 0
        set(value) {
            field = value
            refresh()
        }

    /**
     * The width becomes padding on every child and adds to the measured size, so a new layout is
     * requested rather than just a redraw.
     */
    var strokeWidth: Int = 0
        set(value) {
            field = value
            updateStrokes()
            requestLayout()
        }

    var strokeColor: Int = Color.BLACK
        set(value) {
            field = value
            updateStrokes()
        }

    /**
     * The counter is recognised as a FrameLayout child that is not an AvatarView. Its inner
     * TextView carries the extra color as an OvalDrawable background.
     */
    var extraColor: Int = Color.GRAY
        set(value) {
            field = value
            updateStrokes()
            repeat(childCount) {
                val counter = getChildAt(it)
                if (counter !is AvatarView && counter is FrameLayout) {
                    ((counter.getChildAt(0) as? TextView)?.background as? OvalDrawable)?.setColor(value)
                }
            }
            invalidate()
        }

    var reverseDrawingOrder: Boolean = true
        set(value) {
            field = value
            refresh()
        }

    var useExtraView: Boolean = true
        set(value) {
            field = value
            refresh()
        }

    private val circlePath = Path()
    private val circleBounds = Rect()
    private val clipPaths = LinkedHashMap<View, Path>()
    /**
     * Only AvatarViews are pooled. Counter views are created anew on every setPeers call.
     */
    private val recycledViews: Queue<AvatarView> = LinkedList()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Without this, ViewGroup ignores getChildDrawingOrder.
        setChildrenDrawingOrderEnabled(true)

        val typedArray = context.obtainStyledAttributes(attrs, Styleables.StackAvatarView, defStyleAttr, 0)
        typedArray.apply {
            iconSize = getDimensionPixelSize(Styleables.StackAvatarView_iconSize, 0)
            offset = getDimensionPixelSize(Styleables.StackAvatarView_offset, 0)
            strokeWidth = getDimensionPixelSize(Styleables.StackAvatarView_strokeWidth, 0)
            strokeColor = getColor(Styleables.StackAvatarView_strokeColor, Color.BLACK)
            extraColor = getColor(Styleables.StackAvatarView_extraColor, Color.GRAY)
            // If the attribute is absent this assigns false, replacing the property's initial
            // true.
            useExtraView = getBoolean(Styleables.StackAvatarView_useExtraView, false)
            reverseDrawingOrder = getInt(Styleables.StackAvatarView_drawingDirection, DIRECTION_LEFT) == DIRECTION_RIGHT
            recycle()
        }
    }

    private fun obtainAvatarView(): AvatarView {
        return recycledViews.poll() ?: createAvatarView()
    }

    private fun createAvatarView(): AvatarView {
        return AvatarView(context).apply {
            background = OvalDrawable(strokeColor)
        }
    }

    /**
     * The cast requires an OvalDrawable background. Avatar and counter views created here always
     * get one.
     */
    private fun applyStrokeStyle(view: View) {
        (view.background as OvalDrawable).setColor(strokeColor)

        val w = strokeWidth
        view.setPadding(w, w, w, w)
    }

    private fun updateStrokes() {
        repeat(childCount) {
            applyStrokeStyle(getChildAt(it))
        }
    }

    private fun addCounterView(count: Int) {
        // The counter appears only when useExtraView is set and count exceeds 3. For example,
        // count 7 shows "+4" through CountFormatter.
        if (!useExtraView || count <= 3) return

        val textView = TextView(context)

        val extraView = FrameLayout(context).apply {
            background = OvalDrawable(strokeColor)
            applyStrokeStyle(this)
            addView(textView)
        }

        // These layout params sizes do not decide the size, because onMeasure forces every child
        // to exactly iconSize + 2 * strokeWidth.
        addView(extraView, LayoutParams(iconSize, iconSize))

        textView.apply {
            background = OvalDrawable(extraColor)
            gravity = Gravity.CENTER
            text = "+${CountFormatter.format(count - 3)}"
            // The text is 40% of the icon size, for example 16 px for a 40 px icon.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize.toFloat() / 2.5f)
            applyFont(FontFamily.MEDIUM)
            setTextColor(strokeColor)
        }
    }

    override fun drawChild(canvas: Canvas?, child: View, drawingTime: Long): Boolean {
        // Overlapping parts are clipped away only when the stroke is fully transparent
        val visibleStroke = strokeColor.alpha != 0
        return if (visibleStroke) super.drawChild(canvas, child, drawingTime)
        else {
            canvas ?: return false
            // onViewAdded gives every child an entry, so a missing path would mean the child
            // bypassed that hook.
            val clip = requireNotNull(clipPaths[child])
            // Restoring in finally keeps one child's clip from affecting the next child, even if
            // drawing throws.
            val count = canvas.save()
            canvas.clipPath(clip)
            try {
                super.drawChild(canvas, child, drawingTime)
            } finally {
                canvas.restoreToCount(count)
            }
        }
    }

    /**
     * This has to run before removeAllViews because it reads the current children. Counter views
     * are skipped and simply dropped.
     */
    private fun recycleChildren() {
        repeat(childCount) {
            val child = getChildAt(it)
            if (child is AvatarView) recycledViews.offer(child)
        }
    }

    /**
     * Child i's clip is its own circle minus child i-1's clip. Child 1 loses child 0's whole
     * circle, and child 2 loses child 1's already reduced shape. This depends on onLayout visiting
     * children in index order.
     */
    private fun updateClipPath(i: Int, child: View) {
        circlePath.reset()
        circleBounds.set(child.left, child.top, child.right, child.bottom)
        circlePath.addCircle(circleBounds.exactCenterX(), circleBounds.exactCenterY(), circleBounds.width().coerceAtMost(circleBounds.height()).toFloat() / 2f, Path.Direction.CCW)
        if (i > 0) {
            val previous = clipPaths[getChildAt(i - 1)]
            if (previous != null) circlePath.op(previous, Path.Op.DIFFERENCE)
        }
        val path = clipPaths[child]
        // Path.set copies the shape into the child's own Path, so circlePath can be reset for the
        // next child.
        path?.set(circlePath)
    }

    fun setPeers(peers: Collection<Peer>, count: Int, info: ProfilesSimpleInfo) {
        recycleChildren()

        removeAllViews()
        // Only the first three peers become avatars. The counter is driven by count, not by
        // peers.size.
        for (v in peers.take(3)) {
            val avatar = obtainAvatarView()
            addView(avatar, LayoutParams(iconSize, iconSize))
            applyStrokeStyle(avatar)
            avatar.bind(info.getProfile(v))
        }

        addCounterView(count)
    }

    override fun getChildDrawingOrder(childCount: Int, i: Int): Int {
        // When reversed, child 0 is drawn last and so ends up on top.
        return if (reverseDrawingOrder) childCount - i - 1 else i
    }

    private fun refresh() {
        requestLayout()
        invalidate()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = paddingLeft
        val y = paddingTop
        for (i in 0 until childCount) {
            val child = getChildAt(i)

            child.layout(x,
                    y,
                    x + child.measuredWidth,
                    y + child.measuredHeight)

            // The next child starts offset pixels after this child's right edge.
            x = child.right + offset

            updateClipPath(i, child)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthOffset = paddingLeft + paddingRight
        val heightOffset = paddingTop + paddingBottom
        val iconSizeWithStroke = iconSize + 2 * strokeWidth

        val childSpec = MeasureSpec.makeMeasureSpec(iconSizeWithStroke, MeasureSpec.EXACTLY)
        repeat(childCount) { getChildAt(it).measure(childSpec, childSpec) }

        // Example: iconSize 40, strokeWidth 2, offset -10, four children and no padding give 44 px
        // children and a width of 4 * 44 + 3 * (-10) = 146, with height 44. The incoming measure
        // specs are ignored.
        setMeasuredDimension(widthOffset + childCount * iconSizeWithStroke + max(0, childCount - 1) * offset, heightOffset + iconSizeWithStroke)
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // LinkedHashMap keyed by the child view, so updateClipPath can look up the previous
        // child's path.
        clipPaths[child] = Path()
    }

    override fun onViewRemoved(child: View) {
        clipPaths.remove(child)
        super.onViewRemoved(child)
    }

}
