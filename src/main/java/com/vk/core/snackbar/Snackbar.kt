/*
 * Builds the snackbar's view once, when it is constructed: the builder's own view, or a
 * SnackbarContent filled from the icon, message and action. show() attaches that view to the
 * window's android.R.id.content and records the snackbar under its window in the companion map, so
 * a later show there, or hideAll, can find it. It also starts the swipe gesture and the timeout.
 * hide() undoes these steps and tells the hide listener the reason. The Builder only collects
 * settings in internal fields; the snackbar reads them from the builder it keeps.
 */
package com.vk.core.snackbar

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.source.ColorSource
import app.source.ColorSourceValue
import app.source.DrawableSource
import com.vk.core.extensions.dp
import com.vk.core.extensions.findActivity
import com.vk.core.ui.floating_view.FloatingViewGesturesHelper
import com.vk.core.view.components.snackbar.SnackbarContent
import image.ImageSource
import java.util.WeakHashMap

/**
 * A snackbar: its content view is added to the window's content for [Builder.setDuration] ms, and goes
 * away on timeout, a swipe or [hide], telling the reason to the hide listener. A newer snackbar in the
 * same window replaces those of no higher priority. Without a content view of its own it shows an
 * icon, a message and an action in the design-system content.
 */
class Snackbar private constructor(private val builder: Builder) {

    /**
     * Bound to the main looper, so a timeout hide always runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so removeCallbacks(timeout) can cancel a pending timeout before
     * another is posted.
     */
    private val timeout = Runnable { hide(HideReason.Timeout) }
    private var window: Window? = null
    private var shownView: View? = null
    private var onAction: ((Snackbar) -> Unit)? = builder.onAction
    private var onHide: ((HideReason) -> Unit)? = builder.onHide
    /**
     * Built once, so every show reuses the same view, and the listeners captured by the default
     * content stay tied to this snackbar.
     */
    private val content: View = builder.content ?: defaultContent()

    val isShown: Boolean get() = shownView != null

    fun setOnActionListener(listener: (Snackbar) -> Unit) {
        onAction = listener
    }

    fun setOnHideListener(listener: (HideReason) -> Unit) {
        onHide = listener
    }

    /** Shown in the window of the activity the builder's context belongs to, if there is one. */
    fun show(): Snackbar = builder.context.findActivity()?.window?.let { show(it) } ?: this

    fun showIn(window: Window): Snackbar = show(window)

    /**
     * Does nothing when this snackbar is already shown or the visibility condition returns false;
     * a null condition lets it show. It also returns early when the window has no content view.
     */
    fun show(window: Window): Snackbar {
        if (shownView != null || builder.visibilityCondition?.invoke() == false) return this
        val root = window.decorView.findViewById<ViewGroup>(android.R.id.content) ?: return this
        // Hides with reason Manual every snackbar in this window whose priority is no higher than
        // this one's; with priorities 0 and 1, a new 1 replaces both. filter builds a new list, so
        // hide() removing entries from the map's list doesn't disturb this loop.
        shown[window]?.filter { it.builder.priority <= builder.priority }?.forEach { it.hide(HideReason.Manual) }
        (content.parent as? ViewGroup)?.removeView(content)
        // Adds BOTTOM when the gravity has no vertical bits: CENTER_HORIZONTAL (1) has none under
        // the 0x70 mask, so it becomes 1 | 80 = 81.
        val gravity = builder.gravity.let { if (it and Gravity.VERTICAL_GRAVITY_MASK == 0) it or Gravity.BOTTOM else it }
        // maxWidth wins. Otherwise sizeRatio of the root width is used, for example 1080 × 0.5 =
        // 540. A root not yet laid out gives 0, which falls through to MATCH_PARENT.
        val width = builder.maxWidth
            ?: builder.sizeRatio?.let { (root.width * it).toInt().takeIf { w -> w > 0 } }
            ?: ViewGroup.LayoutParams.MATCH_PARENT
        val params = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, gravity).apply {
            // The bottom margin adds the bottom offset and the anchor's distance from the root's
            // bottom, which lifts the snackbar above the anchor.
            setMargins(builder.margin, builder.margin + builder.topOffset, builder.margin, builder.margin + builder.bottomOffset + anchorOffset(root))
        }
        // Maps the 0..1 alpha to 0..255, so 0.5 gives 127. mutate() keeps the change off other
        // users of the same drawable state.
        builder.backgroundAlpha?.let { alpha -> content.background?.mutate()?.alpha = (alpha * 255).toInt() }
        // A dismissable snackbar sits inside a full-size scrim whose tap hides it with reason
        // Manual; a dimAmount of 0.4 gives a black scrim of alpha 102.
        val view = if (builder.cancelable) {
            FrameLayout(root.context).apply {
                setBackgroundColor(Color.argb((builder.dimAmount * 255).toInt(), 0, 0, 0))
                setOnClickListener { hide() }
                addView(content, params)
            }
        } else {
            content
        }
        // Only the bare content takes the computed params; the scrim fills the root and holds the
        // content with those params inside it.
        if (view === content) root.addView(content, params) else root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        shownView = view
        this.window = window
        shown.getOrPut(window) { mutableListOf() }.add(this)
        // Runs after the view is attached, so the callback sees the window together with the
        // content in place.
        builder.onWindowCallback?.invoke(window, content)
        // A swipe hides the snackbar with reason Swipe, which canDismiss can still veto.
        if (builder.swipeEnabled) {
            FloatingViewGesturesHelper.builder()
                .setSwipeDirection(builder.swipeDirection)
                .setOnDismiss { hide(HideReason.Swipe) }
                .attach(content)
        }
        scheduleTimeout()
        return this
    }

    fun hide() = hide(HideReason.Manual)

    fun dismiss() = hide()

    /**
     * Returns at once when nothing is shown, so the hide listener fires at most once per show.
     * canDismiss can veto only Timeout and Swipe, so hide() and hideAll, which pass Manual, always
     * succeed. On a veto a timeout is re-armed, and a swipe animates the content back into place.
     */
    private fun hide(reason: HideReason) {
        val view = shownView ?: return
        if (reason != HideReason.Manual && builder.canDismiss?.invoke() == false) {
            if (reason == HideReason.Timeout) scheduleTimeout() else content.animate().translationX(0f).translationY(0f).alpha(1f).start()
            return
        }
        handler.removeCallbacks(timeout)
        (view.parent as? ViewGroup)?.removeView(view)
        // Takes the content out of the scrim so the next show can attach it again.
        if (view !== content) (view as ViewGroup).removeView(content)
        window?.let { shown[it]?.remove(this) }
        shownView = null
        window = null
        // Called after all state is cleared, so the listener may show this snackbar again.
        onHide?.invoke(reason)
    }

    /**
     * Clears any pending timeout first, so only one can fire. With autoHide off or a duration of 0
     * or less, only a swipe or a hide call removes the snackbar.
     */
    private fun scheduleTimeout() {
        handler.removeCallbacks(timeout)
        if (builder.autoHide && builder.duration > 0) handler.postDelayed(timeout, builder.duration)
    }

    /**
     * Returns 0 when there is no anchor or it is detached. Otherwise it returns the root's bottom
     * minus the anchor's top, both in window coordinates: a root at 0 with height 2000 and an
     * anchor at 1850 gives 150. An anchor below the root clamps to 0.
     */
    private fun anchorOffset(root: ViewGroup): Int {
        val anchor = builder.anchorView?.takeIf { it.isAttachedToWindow } ?: return 0
        val rootPos = IntArray(2).also { root.getLocationInWindow(it) }
        val anchorPos = IntArray(2).also { anchor.getLocationInWindow(it) }
        return (rootPos[1] + root.height - anchorPos[1]).coerceAtLeast(0)
    }

    /**
     * The content's button handler receives an action and runs it with this snackbar. The action
     * button reads onAction when clicked, so setOnActionListener after build still takes effect.
     */
    private fun defaultContent(): View {
        val view = SnackbarContent(builder.context)
        view.handleButtonClick = { it(this) }
        builder.icon?.let { view.setLeft(Left.CustomIcon(it, builder.iconColor, builder.iconSize)) }
        val action = builder.actionText?.let { text -> ButtonData(text, { snackbar -> snackbar.onAction?.invoke(snackbar) }) }
        view.setMiddle(Middle(Text(builder.message, builder.maxLines), null, action))
        return view
    }

    /** The icon of a slot: a drawable, its tint, size and description. */
    interface IconData {
        val icon: DrawableSource
        val tint: ColorSource?
        val size: Size?
        val contentDescription: CharSequence?
    }

    /** A button of the content: its text and what a click does with the snackbar. */
    open class ButtonData(
        val text: CharSequence?,
        val action: (Snackbar) -> Unit,
        val count: Int? = null,
        val icon: DrawableSource? = null,
        val style: Int? = null
    )

    class Text(val text: CharSequence?, val maxLines: Int? = null)

    sealed interface Left {
        class Avatar(val source: ImageSource?) : Left

        class Image(
            val source: ImageSource?,
            val size: Int? = null,
            val cornerRadius: Float? = null,
            val placeholder: ImageSource? = null
        ) : Left

        object SecondaryIcon : Left

        object PrimaryIcon : Left

        class CustomIcon(
            override val icon: DrawableSource,
            override val tint: ColorSource? = null,
            override val size: Size? = null,
            override val contentDescription: CharSequence? = null
        ) : Left, IconData
    }

    /** Title, subtitle and action of the middle, each followed while the content is shown. */
    class Middle(
        val titleData: LiveData<Text?>,
        val subtitleData: LiveData<Text?>,
        val actionData: LiveData<out ButtonData?>
    ) {
        /**
         * Wraps fixed values in MutableLiveData, so a static middle has the same form as one that
         * is followed.
         */
        constructor(title: Text?, subtitle: Text? = null, action: ButtonData? = null) :
            this(MutableLiveData(title), MutableLiveData(subtitle), MutableLiveData(action))

        /**
         * These read the current LiveData values, so they can differ from one read to the next.
         */
        val title: Text? get() = titleData.value
        val subtitle: Text? get() = subtitleData.value
        val action: ButtonData? get() = actionData.value
    }

    sealed interface Right {
        /**
         * Right.Action is a ButtonData that can sit in the right slot.
         */
        class Action(text: CharSequence?, action: (Snackbar) -> Unit) : ButtonData(text, action), Right

        class Icon(
            override val icon: DrawableSource,
            override val tint: ColorSource? = null,
            override val size: Size? = null,
            override val contentDescription: CharSequence? = null,
            val action: ((Snackbar) -> Unit)? = null
        ) : Right, IconData {
            /**
             * Takes resource ids: the tint is a theme attribute turned into a ColorSource, and a
             * null tint stays null.
             */
            constructor(@DrawableRes icon: Int, @AttrRes tint: Int?, size: Size?, contentDescription: CharSequence? = null) :
                this(DrawableSource.fromResId(icon), tint?.let { ColorSource.factory(it) }, size, contentDescription)
        }
    }

    /**
     * Content, listeners, icon, message and action are read when build() constructs the snackbar.
     * Layout, timing, priority and the conditions are read from the builder on each show and hide.
     */
    open class Builder(val context: Context) {
        internal var content: View? = null
        /**
         * Four seconds.
         */
        internal var duration = DEFAULT_DURATION_MS
        internal var autoHide = true
        internal var swipeEnabled = true
        internal var swipeDirection = FloatingViewGesturesHelper.SwipeDirection.VerticalBottom
        internal var margin = 0
        internal var topOffset = 0
        internal var bottomOffset = 0
        internal var gravity = Gravity.BOTTOM
        internal var maxWidth: Int? = null
        internal var sizeRatio: Float? = null
        /**
         * Compared in show(): a new snackbar hides those in the same window with a priority no
         * higher than its own.
         */
        internal var priority = 0
        internal var cancelable = false
        /**
         * A fraction of full black, used only when the snackbar is dismissable.
         */
        internal var dimAmount = 0f
        internal var backgroundAlpha: Float? = null
        internal var anchorView: View? = null
        internal var canDismiss: (() -> Boolean)? = null
        internal var visibilityCondition: (() -> Boolean)? = null
        internal var onHide: ((HideReason) -> Unit)? = null
        internal var onWindowCallback: ((Window, View) -> Unit)? = null
        internal var icon: DrawableSource? = null
        internal var iconColor: ColorSource? = null
        internal var iconSize: Size? = null
        internal var message: CharSequence? = null
        internal var maxLines: Int? = null
        internal var actionText: CharSequence? = null
        internal var onAction: ((Snackbar) -> Unit)? = null

        fun setContent(view: View): Builder = apply { content = view }

        fun setContentView(view: View): Builder = setContent(view)

        /**
         * Passing null makes build() fall back to the default content.
         */
        fun setCustomView(view: View?): Builder = apply { content = view }

        fun setDuration(durationMs: Long): Builder = apply { duration = durationMs }

        fun setDurationMs(durationMs: Long): Builder = setDuration(durationMs)

        fun setAutoHide(autoHide: Boolean): Builder = apply { this.autoHide = autoHide }

        /**
         * Turns off the timeout; setKeepOnScreen does the same.
         */
        fun setPersistent(): Builder = setAutoHide(false)

        fun setKeepOnScreen(): Builder = setAutoHide(false)

        fun setSwipeDirection(direction: FloatingViewGesturesHelper.SwipeDirection): Builder = apply { swipeDirection = direction }

        fun setSwipeEnabled(enabled: Boolean): Builder = apply { swipeEnabled = enabled }

        fun enableSwipe(): Builder = setSwipeEnabled(true)

        /**
         * Enabled means 8 dp on every side, disabled means 0.
         */
        fun setMarginEnabled(enabled: Boolean): Builder = setMargin(if (enabled) DEFAULT_MARGIN_DP.dp else 0)

        fun setMargin(margin: Int): Builder = apply { this.margin = margin }

        fun setTopOffset(offset: Int): Builder = apply { topOffset = offset }

        fun setBottomOffset(offset: Int): Builder = apply { bottomOffset = offset }

        fun setBottomMargin(margin: Int): Builder = setBottomOffset(margin)

        fun setGravity(gravity: Int): Builder = apply { this.gravity = gravity }

        fun setMaxWidth(maxWidth: Int): Builder = apply { this.maxWidth = maxWidth }

        fun setSizeRatio(ratio: Float): Builder = apply { sizeRatio = ratio }

        fun setPriority(priority: Int): Builder = apply { this.priority = priority }

        fun setCancelable(): Builder = setDismissable(true)

        fun setDismissable(dismissable: Boolean): Builder = apply { cancelable = dismissable }

        fun setDimAmount(dimAmount: Float): Builder = apply { this.dimAmount = dimAmount }

        fun setBackgroundAlpha(alpha: Float): Builder = apply { backgroundAlpha = alpha }

        fun setAnchorView(view: View): Builder = apply { anchorView = view }

        fun setCanDismiss(canDismiss: () -> Boolean): Builder = apply { this.canDismiss = canDismiss }

        fun setVisibilityCondition(condition: () -> Boolean): Builder = apply { visibilityCondition = condition }

        fun setOnDismiss(onDismiss: (HideReason) -> Unit): Builder = apply { onHide = onDismiss }

        fun setOnHideListener(listener: (HideReason) -> Unit): Builder = setOnDismiss(listener)

        fun setOnWindowCallback(callback: (Window, View) -> Unit): Builder = apply { onWindowCallback = callback }

        fun setWindowConfigurator(configurator: (Window, View) -> Unit): Builder = setOnWindowCallback(configurator)

        fun setIcon(@DrawableRes icon: Int): Builder = apply { this.icon = DrawableSource.fromResId(icon) }

        fun setIconRes(@DrawableRes icon: Int): Builder = setIcon(icon)

        fun setIconColor(color: Int): Builder = apply { iconColor = ColorSourceValue(color) }

        fun setSize(size: Size): Builder = apply { iconSize = size }

        fun setMessage(message: CharSequence?): Builder = apply { this.message = message }

        fun setText(text: CharSequence?): Builder = setMessage(text)

        fun setMaxLines(maxLines: Int): Builder = apply { this.maxLines = maxLines }

        fun setAction(text: CharSequence, onAction: (Snackbar) -> Unit): Builder = apply {
            actionText = text
            this.onAction = onAction
        }

        /**
         * Creates the content view right away, so builder changes made after this point don't
         * reach the content.
         */
        fun build(): Snackbar = Snackbar(this)
    }

    companion object {
        private const val DEFAULT_DURATION_MS = 4000L
        private const val DEFAULT_MARGIN_DP = 8
        /**
         * Weak keys let a window be collected while entries for it remain; each list holds its
         * snackbars strongly until they hide.
         */
        private val shown = WeakHashMap<Window, MutableList<Snackbar>>()

        /** Hides every snackbar shown in [window]. */
        fun hideAll(window: Window) {
            // Iterates over a copy because each hide removes the snackbar from this list.
            shown[window]?.toList()?.forEach { it.hide() }
        }
    }
}

/** Shows the snackbars handed to it. */
object SnackbarManager {
    /**
     * Shows the snackbar right away in the activity window found from its builder's context;
     * nothing is queued.
     */
    fun display(snackbar: Snackbar) {
        snackbar.show()
    }
}

/**
 * Always returns the same singleton.
 */
fun getSnackbarManager(): SnackbarManager = SnackbarManager
