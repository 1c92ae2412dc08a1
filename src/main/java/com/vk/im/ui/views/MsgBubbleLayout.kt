/*
 * Lays out one chat message row: a bubble that holds the caller's content view, a small status
 * icon, and up to three extra views (avatar, bomb, share icon) that are created and added only
 * when first touched. onMeasure goes through the children left to right, and each child gets only
 * the width the earlier ones left over; the row height comes from the bubble alone. onLayout then
 * uses one of two arrangements chosen by order. Order 0 places avatar, bubble, bomb and share icon
 * from the left; order 1 pins the bubble and status icon to the right and puts the bomb to the
 * bubble's left. The content radius type only nudges the status icon and bomb by a few pixels.
 */
package com.vk.im.ui.views

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.vk.core.util.Screen
import com.vk.im.engine.models.dialogs.BubbleColors
import com.vk.im.ui.views.avatars.AvatarView
import com.vk.im.ui.views.msg.BombView
import com.vk.im.ui.views.msg.MsgStatus
import com.vk.im.ui.views.msg.MsgStatusView
import com.vk.im.ui.views.msg.bubble.MsgBubbleView

import app.messages.format.Ellipsizer
import app.im.ui.ColorIds
import app.im.ui.DrawableIds
import app.im.ui.ResourceIds
import app.im.ui.StringIds
import res.StyleIds
import app.ui2.ViewLayoutUtils
import ui.getAttrColor
import ui.getAttrDimensionPixelSize
import ui.getDrawableCompat
import ui.isGone

import views.getMarginTop
import views.getMeasuredHeightWithMargins
import views.getMeasuredWidthWithMargins
import views.setOnClick
import views.setVisible

import measure.resolveMeasuredSize

class MsgBubbleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Drives the bomb and status icon offsets in getBombOffset, getStatusOffsetX and
     * getStatusOffsetY; only NORMAL gives the bomb 6dp, every other value 4dp.
     */
    enum class ContentRadiusType {
        NONE,
        SMALL,
        NORMAL,
        BIG,
        LARGE
    }

    private val inflater = LayoutInflater.from(context)

    /**
     * Creating the avatar reads avatarClickListener and avatarLongClickListener, which are
     * lateinit, so both setters must run before avatarView is first read or that read throws. The
     * view starts INVISIBLE, so once created it still takes its 32dp square during measure.
     */
    private val avatarViewLazy: Lazy<AvatarView> = lazy {
        AvatarView(context, null, StyleIds.avatarStyle).also {
            val lp = MarginLayoutParams(Screen.dp(32), Screen.dp(32))
            lp.marginStart = getAttrDimensionPixelSize(context, ColorIds.avatarMarginStart)
            it.layoutParams = lp
            it.visibility = View.INVISIBLE
            it.setOnClick(avatarClickListener)
            it.setOnLongClickListener(avatarLongClickListener)
            addView(it)
        }
    }
    /**
     * Reading this property creates and adds the avatar; measure and layout check
     * avatarViewLazy.isInitialized() instead, so they never create it.
     */
    val avatarView by avatarViewLazy

    /**
     * In order 0 the -12dp start margin pulls the bomb 12dp back over the bubble's right edge; it
     * is created GONE and takes no room until shown.
     */
    private val bombViewLazy: Lazy<BombView> = lazy {
        BombView(context).also {
            val lp = MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Screen.dp(30)
            )
            lp.marginStart = Screen.dp(-12)
            it.layoutParams = lp
            it.visibility = View.GONE
            addView(it)
        }
    }
    private val bombView by bombViewLazy
    private val bombListener = object : BombView.StateListener {
        override fun onStateChanged(state: Int) {
            updateBombVisibility(state)
        }
    }
    /**
     * Creating the icon reads shareIconClickListener, so setShareIconClickListener must come
     * before the first setSpaceInsteadShareIcon call. The translations move only where it draws,
     * 4dp left and 8dp up, not the space measured for it.
     */
    private val shareIconViewLazy: Lazy<ImageView> = lazy {
        ImageView(context).also {
            val lp = MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.marginStart = Screen.dp(4)
            it.layoutParams = lp
            it.translationX = Screen.dp(-4).toFloat()
            it.translationY = Screen.dp(-8).toFloat()
            it.setImageResource(DrawableIds.shareIcon)
            it.contentDescription = context.getString(StringIds.shareContentDescription)
            it.visibility = View.GONE
            it.setOnClick(shareIconClickListener)
            addView(it)
        }
    }
    private val shareIconView by shareIconViewLazy
    /**
     * updateShareIcon swaps between these two drawables: this one when useShareIcon is true,
     * spaceIconDrawable otherwise.
     */
    private val shareIconDrawable: Drawable =
        getDrawableCompat(context, DrawableIds.placeholderIcon)!!
    /**
     * Tinted from the theme here and retinted by setBubbleColors; the !! throws if the resource
     * does not resolve.
     */
    private val spaceIconDrawable: Drawable =
        getDrawableCompat(context, DrawableIds.shareIcon)!!.also {
            it.setTint(getAttrColor(context, ColorIds.shareIconTint))
        }

    private val ellipsizer = Ellipsizer()
    private val accessibilityBuilder = StringBuilder()
    private val accessibilityStatusBuilder = StringBuilder()
    private val accessibilityMsgWithAttaches = context.getString(StringIds.accessibilityMsgWithAttaches)
    private val accessibilityMsgRead = context.getString(StringIds.accessibilityMsgRead)
    private val accessibilityMsgUnread = context.getString(StringIds.accessibilityMsgUnread)

    private lateinit var avatarClickListener: (View) -> Unit
    private lateinit var avatarLongClickListener: (View) -> Boolean
    private lateinit var shareIconClickListener: (View) -> Unit

    private var background: Drawable? = null

    /**
     * Holds only 0 or 1, since setOrder maps every input to one of them; it picks the onLayout
     * branch and decides which margin counts as start or end.
     */
    private var order = 0

    private var contentRadiusType = ContentRadiusType.NORMAL

    /**
     * Added first in init, so it comes before the status view and any lazily created child in
     * child order.
     */
    val bubbleView: MsgBubbleView = MsgBubbleView(context).apply {
        layoutParams = MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setFwdPadding(Rect(0, 0, 0, 0))
        setContentPadding(0, 0, 0, 0)
        setContentFitAllWidth(false)
        setFwdNestLevel(0)
        setFwdNestLineWidth(Screen.dp(2))
        setFwdNestLineSpace(Screen.dp(4))
        setFwdNestLineColor(getAttrColor(context, ColorIds.fwdNestLineColor))
    }

    /**
     * A 13dp square created GONE; in order 0 onLayout never positions it.
     */
    private val statusView: MsgStatusView = MsgStatusView(context).apply {
        layoutParams = MarginLayoutParams(Screen.dp(13), Screen.dp(13))
        setNewIconsEnable(true)
        visibility = View.GONE
    }

    /**
     * Property initializers and init run in declaration order, so bubbleView and statusView
     * already exist when added here.
     */
    init {
        applyAttributes(context, attrs)

        addView(bubbleView)
        addView(statusView)
    }

    private fun isBombState(state: Int): Boolean =
        state == 2 || state == 3

    /**
     * Only ever shows the bomb; states other than 2 and 3 leave its visibility unchanged. Reading
     * bombView here creates it if needed.
     */
    private fun updateBombVisibility(state: Int) {
        if (isBombState(state)) {
            bombView.visibility = View.VISIBLE
        }
    }

    /**
     * Without attrs no background is set. With attrs, the color falls back to the theme's
     * bubble-layout background color when the styled attribute is absent, and the TypedArray is
     * recycled after its one read.
     */
    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val a =
                context.obtainStyledAttributes(attrs, ResourceIds.msgBubbleLayout)

            val bgColor =
                a.getColor(
                    ResourceIds.msgBubbleLayoutBackground,
                    getAttrColor(context, ColorIds.bubbleLayoutBackground)
                )
            setBackground(ColorDrawable(bgColor))

            a.recycle()
        }
    }

    /**
     * A GONE view adds no margin. In order 0 the right margin counts as end; in order 1 the left
     * margin does, mirroring the layout.
     */
    private fun getEndMargin(view: View): Int {
        if (view.isGone()) {
            return 0
        }
        val lp = view.layoutParams as MarginLayoutParams
        return if (order == 0) lp.rightMargin else lp.leftMargin
    }

    /**
     * Mirror of getEndMargin: left margin in order 0, right margin in order 1, zero for GONE
     * views.
     */
    private fun getStartMargin(view: View): Int {
        if (view.isGone()) {
            return 0
        }
        val lp = view.layoutParams as MarginLayoutParams
        return if (order == 0) lp.leftMargin else lp.rightMargin
    }

    /**
     * The view argument is not read; only contentRadiusType matters. The result lifts the bomb
     * above the bottom padding edge.
     */
    private fun getBombOffset(view: BombView): Int = when (contentRadiusType) {
        ContentRadiusType.NORMAL -> Screen.dp(6)
        else -> Screen.dp(4)
    }

    /**
     * Subtracted together with the right-side insets in order 1, so a negative value moves the
     * status icon right. Example: NONE with an UNREAD status gives -4dp, so the left edge lands
     * 4dp further right than with LARGE's 0.
     */
    private fun getStatusOffsetX(view: MsgStatusView): Int = when (contentRadiusType) {
        ContentRadiusType.LARGE -> 0
        ContentRadiusType.BIG -> if (view.getCurrentStatus() == MsgStatus.UNREAD) Screen.dp(-1) else Screen.dp(-2)
        ContentRadiusType.NORMAL -> Screen.dp(-1)
        ContentRadiusType.SMALL -> Screen.dp(-3)
        ContentRadiusType.NONE -> if (view.getCurrentStatus() == MsgStatus.UNREAD) Screen.dp(-4) else Screen.dp(-5)
    }

    /**
     * Added to the top, so positive values push the icon down; for NORMAL, an UNREAD status sits
     * 2dp down and any other status 3dp.
     */
    private fun getStatusOffsetY(view: MsgStatusView): Int = when (contentRadiusType) {
        ContentRadiusType.LARGE -> Screen.dp(if (view.getCurrentStatus() == MsgStatus.UNREAD) -1 else 0)
        ContentRadiusType.BIG -> Screen.dp(if (view.getCurrentStatus() == MsgStatus.UNREAD) 0 else 2)
        ContentRadiusType.NORMAL -> if (view.getCurrentStatus() == MsgStatus.UNREAD) Screen.dp(2) else Screen.dp(3)
        ContentRadiusType.SMALL -> if (view.getCurrentStatus() == MsgStatus.UNREAD) Screen.dp(1) else Screen.dp(2)
        ContentRadiusType.NONE -> Screen.dp(if (view.getCurrentStatus() == MsgStatus.UNREAD) 0 else 2)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val paddingTop = paddingTop
        // This local holds the y of the content's bottom edge (measuredHeight minus bottom
        // padding); every child except the bubble is aligned up from it.
        val paddingBottom = measuredHeight - paddingBottom
        val bubbleDrawablePadding = bubbleView.getBubbleDrawablePadding()
        // Order 0: x moves rightwards, and each child adds its start margin, width and end margin.
        // Example: paddingLeft 0, avatar left margin 8, width 32 and right margin 0 put the avatar
        // at 8 and the bubble at 40 plus its own start margin.
        if (order == 0) {
            var x = paddingLeft
            // Lazy children are checked with isInitialized so layout never creates them.
            if (avatarViewLazy.isInitialized()) {
                x += getStartMargin(avatarView)
                // The avatar's bottom lines up with the bubble drawable's bottom inset, not with
                // the bubble view's bottom.
                ViewLayoutUtils.layoutIfNotGone(
                    avatarView,
                    x,
                    paddingBottom - avatarView.getMeasuredHeightWithMargins() - bubbleDrawablePadding.bottom
                )
                x += avatarView.measuredWidth + getEndMargin(avatarView)
            }
            x += getStartMargin(bubbleView)
            // Only the bubble is top-aligned, at paddingTop plus its top margin.
            ViewLayoutUtils.layoutIfNotGone(
                bubbleView,
                x,
                paddingTop + bubbleView.getMarginTop()
            )

            x += bubbleView.measuredWidth + getEndMargin(bubbleView)
            if (bombViewLazy.isInitialized()) {
                x += getStartMargin(bombView)
                ViewLayoutUtils.layoutIfNotGone(
                    bombView,
                    x,
                    paddingBottom - bombView.getMeasuredHeightWithMargins() - getBombOffset(
                        bombView
                    )
                )
                x += bombView.measuredWidth + getEndMargin(bombView)
            }
            // The share icon is placed only in this branch; in order 1 it keeps whatever position
            // it last had.
            if (shareIconViewLazy.isInitialized()) {
                x += getStartMargin(shareIconView)
                ViewLayoutUtils.layoutIfNotGone(
                    shareIconView,
                    x,
                    paddingBottom - shareIconView.getMeasuredHeightWithMargins()
                )
            }
        } else {
            // statusView.left
            ((measuredWidth - paddingLeft) - (statusView.measuredHeight + getEndMargin(
                statusView
            ) + bubbleDrawablePadding.right + getStatusOffsetX(statusView))).also {
                // The status icon is inset from the row's right edge by the bubble drawable's
                // right and bottom padding, then shifted by the radius-dependent offsets.
                ViewLayoutUtils.layoutIfNotGone(
                    statusView,
                    it,
                    paddingBottom - statusView.getMeasuredHeightWithMargins() - bubbleDrawablePadding.bottom + getStatusOffsetY(
                        statusView
                    )
                )
            }
            // bubbleView.left
            ((measuredWidth - paddingLeft) - (bubbleView.measuredWidth + getEndMargin(bubbleView))).also {
                // Right-aligned bubble: with measuredWidth 300, paddingLeft 0, a 200-wide bubble
                // and no end margin, its left edge is 100.
                ViewLayoutUtils.layoutIfNotGone(
                    bubbleView,
                    it,
                    paddingTop + bubbleView.getMarginTop()
                )
                if (bombViewLazy.isInitialized()) {
                    // The bomb ends left of the bubble: from the bubble's left edge it backs off
                    // its own width, its end margin and the bubble's start margin.
                    ViewLayoutUtils.layoutIfNotGone(
                        bombView,
                        it - (bombView.measuredWidth + getEndMargin(bombView) + getStartMargin(
                            bubbleView
                        )),
                        paddingBottom - bombView.getMeasuredHeightWithMargins() - getBombOffset(
                            bombView
                        )
                    )
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // widthUsed grows as each child is measured, so each later child gets only what the
        // earlier ones left.
        var widthUsed = paddingLeft + paddingRight
        val heightUsed = paddingTop + paddingBottom

        val minWidth = suggestedMinimumWidth
        val minHeight = suggestedMinimumHeight

        if (avatarViewLazy.isInitialized()) {
            ViewLayoutUtils.measureIfNotGone(
                avatarView,
                widthMeasureSpec,
                widthUsed,
                heightMeasureSpec,
                heightUsed
            )
            widthUsed += avatarView.getMeasuredWidthWithMargins()
        }
        // The share icon is measured before the bubble, so its width is reserved first and the
        // bubble gets the remainder.
        if (shareIconViewLazy.isInitialized()) {
            ViewLayoutUtils.measureIfNotGone(
                shareIconView,
                widthMeasureSpec,
                widthUsed,
                heightMeasureSpec,
                heightUsed
            )
            widthUsed += shareIconView.getMeasuredWidthWithMargins()
        }
        ViewLayoutUtils.measureIfNotGone(
            bubbleView,
            widthMeasureSpec,
            widthUsed,
            heightMeasureSpec,
            heightUsed
        )
        widthUsed += bubbleView.getMeasuredWidthWithMargins()
        // Row height is the bubble's height with margins plus vertical padding; avatar, bomb and
        // status never raise it.
        val heightWithPadding = heightUsed + bubbleView.getMeasuredHeightWithMargins()
        if (bombViewLazy.isInitialized()) {
            // The bomb and status are measured with the bubble's height already counted as used,
            // so under a bounded height spec they get only what is left.
            ViewLayoutUtils.measureIfNotGone(
                bombView,
                widthMeasureSpec,
                widthUsed,
                heightMeasureSpec,
                heightWithPadding
            )
            widthUsed += bombView.getMeasuredWidthWithMargins()
        }
        // The status width is not added to widthUsed, so the icon overlaps the row instead of
        // widening it.
        ViewLayoutUtils.measureIfNotGone(
            statusView,
            widthMeasureSpec,
            widthUsed,
            heightMeasureSpec,
            heightWithPadding
        )

        // Resolved against the spec with the suggested minimum as floor and no upper cap beyond
        // the spec.
        val widthSize = resolveMeasuredSize(
            widthMeasureSpec,
            minWidth,
            Int.MAX_VALUE,
            widthUsed
        )
        val heightSize = resolveMeasuredSize(
            heightMeasureSpec,
            minHeight,
            Int.MAX_VALUE,
            heightWithPadding
        )
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Caps only the bubble; the other children are unaffected.
     */
    fun setMaxWidth(maxWidth: Int) {
        bubbleView.setMaximumWidth(maxWidth)
    }

    /**
     * The share color goes to spaceIconDrawable, the drawable shown when updateShareIcon gets
     * false.
     */
    fun setBubbleColors(colors: BubbleColors) {
        bubbleView.setFwdNestLineColor(colors.fwdNestLineColor)
        spaceIconDrawable.setTint(colors.shareIconColor)
    }

    /**
     * Equal values return early, so repeated calls trigger no relayout.
     */
    fun setContentCornerRadius(cornersRadius: ContentRadiusType) {
        if (contentRadiusType != cornersRadius) {
            contentRadiusType = cornersRadius
            requestLayout()
            invalidate()
        }
    }

    /**
     * On a real change, reading bombView creates the bomb view even if no bomb is ever shown; a
     * call that keeps the same order leaves it alone. Example: in a right-to-left layout
     * setOrder(0) stores 1 and sets END|BOTTOM bomb gravity.
     */
    fun setOrder(newOrder: Int) {
        val isRtl = resources.configuration.layoutDirection != View.LAYOUT_DIRECTION_LTR
        // Any non-zero order, and every order in right-to-left layouts, is treated as 1.
        val value = when {
            newOrder != 0 || isRtl -> 1
            else -> newOrder
        }
        if (order != value) {
            order = value
            when (value) {
                0 -> bombView.setBombGravity(Gravity.START or Gravity.BOTTOM)
                else -> bombView.setBombGravity(Gravity.END or Gravity.BOTTOM)
            }
            requestLayout()
            invalidate()
        }
    }

    fun setAvatarClickListener(listener: (View) -> Unit) {
        avatarClickListener = listener
    }

    fun setAvatarLongClickListener(listener: (View) -> Boolean) {
        avatarLongClickListener = listener
    }

    fun setShareIconClickListener(listener: (View) -> Unit) {
        shareIconClickListener = listener
    }

    /**
     * updateShareIcon makes the icon visible, then this line sets it INVISIBLE, so it still takes
     * its measured width (wrap content or 20dp) without drawing. The first call also creates the
     * icon.
     */
    fun setSpaceInsteadShareIcon(useShareIcon: Boolean) {
        updateShareIcon(useShareIcon)
        shareIconView.visibility = View.INVISIBLE
    }

    fun setupStatusColors(colors: BubbleColors) {
        statusView.setSendingIconsColor(getAttrColor(context, ColorIds.sendingIconsColor))
        statusView.setUnreadIconsColor(colors.unreadIconsColor)
    }

    /**
     * The provider gets the bubble as parent plus the shared inflater; the view it returns becomes
     * the bubble's content.
     */
    fun setContentView(viewProvider: (ViewGroup, LayoutInflater) -> View) {
        bubbleView.setContentView(viewProvider(bubbleView, inflater))
    }

    fun setNestedLevel(level: Int) {
        bubbleView.setFwdNestLevel(level)
    }

    /**
     * Sizes are written into the existing layout params in place.
     */
    private fun updateShareIcon(useShareIcon: Boolean) {
        shareIconView.setVisible(true)
        if (useShareIcon) {
            shareIconView.setImageDrawable(shareIconDrawable)
            shareIconView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            shareIconView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            shareIconView.setImageDrawable(spaceIconDrawable)
            shareIconView.layoutParams.height = Screen.dp(20)
            shareIconView.layoutParams.width = Screen.dp(20)
        }
    }

}
