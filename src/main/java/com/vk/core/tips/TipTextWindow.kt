package com.vk.core.tips

import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import colorres.ColorResourceIds
import com.vk.core.extensions.resolveColor
import com.vk.core.util.Screen
import ripple.SectionBackground
import java.lang.ref.WeakReference

/**
 * A text tip (optional title and text) shown in a dialog over an anchor rect given in screen
 * coordinates. The bubble is placed below the anchor ([gravity] BOTTOM), above it (TOP) or beside
 * it, and is dismissed by a touch outside it, by [TipDismissCallback.dismiss] or after a timeout.
 * Dismiss reasons: 0 touch outside, 1 touch on the anchor, 2 click, 3 timeout, 4 dismissed by the
 * caller.
 */
class TipTextWindow(
    private val context: Context,
    private val text: CharSequence?,
    private val title: CharSequence? = null,
    private val titleColor: Int? = null,
    private val textColor: Int? = null,
    private val backgroundColor: Int? = null,
    private val bgColor: Int? = null,
    private val actionCallback: TipActionCallback? = null,
    private val gravity: Int = Gravity.BOTTOM,
    private val maxTextWidth: Int = Screen.dp(280),
    private val width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    private val onShowListener: DialogInterface.OnShowListener? = null,
    private val onDismissListener: DismissListener? = null,
    private val onTipTextView: (() -> TextView)? = null,
) {

    /** Reports which button of the tip was pressed (the id of the pressed view). */
    fun interface TipActionCallback {
        fun onAction(buttonId: Int)
    }

    /** Told the reason when the tip goes away. */
    fun interface DismissListener {
        fun onDismiss(reason: Int)
    }

    fun interface OnDismissListener : DismissListener

    /** Hands out the context a tip is shown in. */
    interface AppContextProvider

    /**
     * How a tip stands by its anchor: [isDismissOnTap] lets it move to the other side of the anchor
     * when it does not fit, [isAnchorTouchable] dismisses it when the anchor leaves the screen,
     * [maxWidth] fixes the bubble width, [anchorRef] is the anchor view whose attach relayouts it.
     */
    class Params(
        val anchorRef: WeakReference<View>? = null,
        val isDismissOnTap: Boolean = false,
        val isAnchorTouchable: Boolean = false,
        val maxWidth: Int? = null,
    )

    /** The result of showing a tip; [dismiss] takes the tip away (reason 4). */
    interface TipDismissCallback {
        fun onResult(dismissed: Boolean)

        fun dismiss() = onResult(true)
    }

    enum class WindowStyle {
        DEFAULT_FLOATING,
        FULLSCREEN,
    }

    class ArrowParams(private val width: Int) {
        fun arrowWidth(): Int = width
    }

    /** The view that takes touches around the bubble, and the bubble itself. */
    internal open class ViewHolder(private val touchView: View, private val contentView: View) {
        fun touchView(): View = touchView

        fun contentView(): View = contentView
    }

    internal class TipViewHolder(touchView: View, contentView: View) : ViewHolder(touchView, contentView)

    private val handler = Handler(Looper.getMainLooper())
    private val arrowParams = ArrowParams(Screen.dp(8))
    private var state = 0
    private var anchorProvider: () -> RectF = ScreenRectProvider()
    private var autoHideTimeout = 0L
    private var clickListener: ((View) -> Unit)? = null
    private var windowStyle = WindowStyle.DEFAULT_FLOATING
    private var backgroundAttr = ColorResourceIds.tooltipBackground
    private var textColorAttr = 0
    private var dismissAction: ((Int) -> Unit)? = null

    internal fun arrowParams(): ArrowParams = arrowParams

    internal fun setState(state: Int) {
        this.state = state
    }

    internal fun animationProperties() = AnimationProperties(
        scaleFrom = 0.8f,
        scaleTo = 1f,
        bgAlphaFrom = 0,
        bgAlphaTo = 255,
        bubbleAlphaFrom = 0f,
        bubbleAlphaTo = 1f,
        bubbleAlphaStartDelay = 50L,
        bubbleStartVisibility = View.INVISIBLE,
        bubbleAlphaAnimationDuration = 150L,
        animationDuration = 250L,
        interpolator = DecelerateInterpolator()
    )

    internal fun plainAnimation() = animationProperties().copy(scaleFrom = 1f, bubbleAlphaStartDelay = 0L)

    /**
     * Shows the tip in a dialog. [onAlignmentResolved] gives the anchor bounds on screen; with
     * [right] the tip stands to the right of the anchor.
     */
    fun show(context: Context, onAlignmentResolved: () -> RectF, right: Boolean = false): TipDismissCallback {
        showDialog(context, onAlignmentResolved, right)
        return CallbackDismissListener({ reason -> dismissAction?.invoke(reason) }) { }
    }

    /** Builds the bubble (title, text and background) for a caller that places it itself. */
    fun buildView(context: Context, anchor: Rect): View {
        val content = buildContent(context)
        content.background = bubbleBackground(context, oppositeSide(gravity))
        anchorProvider = FixedRectProvider(RectF(anchor))
        return content
    }

    private fun showDialog(context: Context, anchor: () -> RectF, right: Boolean): AlertDialog {
        val content = buildContent(context)
        val side = if (right) Gravity.RIGHT else gravity
        val background = bubbleBackground(context, oppositeSide(side))
        content.background = background
        val root = TipAnchorView(context, null)
        root.addView(content, FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        val holder = ViewHolder(root, content)
        anchorProvider = AnchorRectProvider(anchor, RectF(), 0, right, this)
        root.setAnchor(anchorProvider, side, background, MAX_SIZE_RATIO, maxTextWidth, false, null)

        val windowBackground = TipBackgroundDrawable(RectF(), TipBackgroundDrawable.PlainBubbleShape())
        val dialog = AlertDialog.Builder(context).setView(root).create()
        val dismiss = DialogDismissAction(dialog, this, holder)
        dismissAction = dismiss
        root.setDismissListener(dismiss)
        dialog.setOnShowListener {
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            TipShowAction(dialog, windowBackground, this, holder, dismiss).invoke()
            onShowListener?.onShow(it)
        }
        dialog.setOnDismissListener { onDismissReason(holder, 4) }
        if (windowStyle == WindowStyle.FULLSCREEN) {
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        content.setOnClickListener { view ->
            clickListener?.invoke(view)
            actionCallback?.onAction(view.id)
            ClickDismissAction(dismiss).invoke()
        }
        dialog.show()
        return dialog
    }

    /** The bubble with its arrow on [arrowSide], the side that faces the anchor. */
    private fun bubbleBackground(context: Context, arrowSide: Int): SectionBackground {
        val background = SectionBackground(tipColor(context), Screen.dpFloat(8f), arrowParams.arrowWidth().toFloat())
        background.setGravity(arrowSide)
        return background
    }

    private fun oppositeSide(side: Int): Int = when (side) {
        Gravity.TOP -> Gravity.BOTTOM
        Gravity.LEFT -> Gravity.RIGHT
        Gravity.RIGHT -> Gravity.LEFT
        else -> Gravity.TOP
    }

    private fun buildContent(context: Context): LinearLayout {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        val padding = Screen.dp(12)
        val arrow = arrowParams.arrowWidth()
        content.setPadding(padding + arrow, Screen.dp(8) + arrow, padding + arrow, Screen.dp(8) + arrow)
        if (!title.isNullOrEmpty()) {
            val titleView = TextView(context)
            titleView.text = title
            titleColor?.let { titleView.setTextColor(it) }
            content.addView(titleView)
        }
        if (!text.isNullOrEmpty()) {
            val textView = onTipTextView?.invoke() ?: TextView(context)
            textView.text = text
            textView.maxWidth = maxTextWidth
            (textColor ?: textColorAttr.takeIf { it != 0 }?.let { context.resolveColor(it) })?.let { textView.setTextColor(it) }
            content.addView(textView)
        }
        return content
    }

    private fun tipColor(context: Context): Int = bgColor ?: backgroundColor ?: context.resolveColor(backgroundAttr)

    /**
     * Plays [animationProperties] on the bubble and on [drawable], then runs
     * [postVisibilityAnimAction].
     */
    internal fun showTip(
        drawable: Drawable,
        viewHolder: ViewHolder,
        animationProperties: AnimationProperties,
        postVisibilityAnimAction: () -> Unit
    ) {
        val bubble = viewHolder.contentView()
        val props = animationProperties
        bubble.visibility = props.bubbleStartVisibility
        bubble.alpha = props.bubbleAlphaFrom
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = props.animationDuration
        animator.interpolator = props.interpolator
        animator.addUpdateListener {
            val fraction = it.animatedFraction
            val scale = props.scaleFrom + (props.scaleTo - props.scaleFrom) * fraction
            bubble.scaleX = scale
            bubble.scaleY = scale
            drawable.alpha = (props.bgAlphaFrom + (props.bgAlphaTo - props.bgAlphaFrom) * fraction).toInt()
            when (drawable) {
                is TipBackgroundDrawable -> drawable.setProgress(fraction)
                is TipDrawable -> drawable.progress = fraction
            }
            val time = it.currentPlayTime - props.bubbleAlphaStartDelay
            if (time >= 0) {
                val alphaFraction = (time.toFloat() / props.bubbleAlphaAnimationDuration).coerceAtMost(1f)
                bubble.visibility = View.VISIBLE
                bubble.alpha = props.bubbleAlphaFrom + (props.bubbleAlphaTo - props.bubbleAlphaFrom) * alphaFraction
            }
        }
        animator.addListener(AnimationEndListener {
            bubble.visibility = View.VISIBLE
            bubble.alpha = props.bubbleAlphaTo
            postVisibilityAnimAction()
        })
        animator.start()
    }

    /** Arms the dismiss of a shown tip: touches outside it and the timeout report to [dismissAction]. */
    internal fun startDismiss(viewHolder: ViewHolder, dismissAction: (Int) -> Unit) {
        if (state != 1) return
        OutsideTouchDismisser(viewHolder.touchView(), anchorProvider, true, true, dismissAction).invoke()
        if (autoHideTimeout > 0) {
            handler.postDelayed(InvokeDismissReasonAction(dismissAction, 3), autoHideTimeout)
        }
    }

    internal fun hideTip(viewHolder: TipViewHolder, dismissAction: (Int) -> Unit) {
        startDismiss(viewHolder, dismissAction)
    }

    /** The tip is gone: stops its touch handling and timeout and tells the listener [reason]. */
    internal fun onDismissReason(viewHolder: ViewHolder, reason: Int) {
        if (state == 0) return
        state = 0
        handler.removeCallbacksAndMessages(null)
        viewHolder.touchView().setOnTouchListener(null)
        onDismissListener?.onDismiss(reason)
    }

    internal fun dismissWithReason(viewHolder: TipViewHolder, reason: Int) {
        onDismissReason(viewHolder, reason)
    }

    companion object {
        private const val MAX_SIZE_RATIO = 0.9f

        /**
         * Shows [text] and [title] in a tip over [anchor] (screen bounds); a click on it goes to
         * [clickListener]. Colours come from the theme attributes; the tip hides itself after
         * [autoHideTimeout] ms when that is above 0.
         */
        fun show(
            context: Context,
            text: CharSequence?,
            title: CharSequence?,
            anchor: RectF,
            style: WindowStyle,
            clickListener: ((View) -> Unit)?,
            backgroundAttr: Int = ColorResourceIds.tooltipBackground,
            textColorAttr: Int = 0,
            autoHideTimeout: Long = 0L
        ): AlertDialog {
            val window = TipTextWindow(context, text, title)
            window.windowStyle = style
            window.clickListener = clickListener
            window.backgroundAttr = backgroundAttr
            window.textColorAttr = textColorAttr
            window.autoHideTimeout = autoHideTimeout
            return window.showDialog(context, FixedRectProvider(anchor), false)
        }
    }
}
