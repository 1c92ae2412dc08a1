/*
 * Gathers View extensions for margins, sizing, visibility, click handling and work deferred until
 * after layout. The click wrappers built by toClickListener and toLongClickListener all share one
 * DelayedAction built with 400, and they call the listener only when checkAndSchedule returns
 * false, so one gate covers every view wired this way. doOnLaidOutDelayedAbortable ties a
 * main-looper Handler, a layout listener and a DetachListener together, so that either the block
 * runs once after layout stops changing or the abort action runs on detach, but not both.
 */
package com.vk.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatImageView
import com.vk.core.extensions.animateHide
import com.vk.core.extensions.animateShow
import com.vk.core.extensions.makeGone
import com.vk.core.extensions.makeInvisible
import com.vk.core.extensions.makeVisible
import com.vk.core.extensions.toSafeClickListener
import com.vk.core.ui.TextStyleApplier
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.DelayedAction
import com.vk.core.util.Screen
import com.vk.core.util.ThreadLocalProviderFactory
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat

/**
 * Lazy, so the shared DelayedAction is built on the first click check.
 */
private val longDebouncer = lazy { DelayedAction(400) }

public fun getLongDebouncer(): DelayedAction {
    return longDebouncer.value
}

private val shortDebouncer: DelayedAction by lazy {
    DelayedAction(100)
}

private val tempRect = Rect()

private val location by ThreadLocalProviderFactory.create { intArrayOf(0, 0) }

/**
 * These margin getters return 0 when the layout params are null or are not MarginLayoutParams.
 */
public val View.marginTop: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

public val View.marginBottom: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

public val View.marginLeft: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0

public val View.marginRight: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0

/**
 * Вызывает переданный замыкание после layout и measure представления.
 */
public inline fun View.onLaidOut(crossinline callback: (View) -> Unit) {
    // A size in either dimension counts as already laid out; a view measured at 0x0 waits for the
    // next layout pass.
    if (measuredHeight > 0 || measuredWidth > 0) {
        callback(this)
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removes itself before the callback runs, so the callback fires only once.
                removeOnLayoutChangeListener(this)
                callback(this@onLaidOut)
            }
        })
    }
}

@JvmName("requestInsets")
public fun View.requestInsets(): Unit =
    requestApplyInsets()

@JvmName("setBackgroundTint")
public fun View.setBackgroundTint(@ColorInt color: Int) {
    ThemeUtils.applyBackgroundTint(this, color)
}

@JvmName("setIconTint")
public fun View.setIconTint(@ColorInt color: Int) {
    ThemeUtils.applyTint(this, color)
}

/**
 * Reads layoutParams.height before setSize runs, so the view must already have layout params.
 */
@JvmName("setWidth")
public fun View.setWidth(width: Int): Unit =
    setSize(width, layoutParams.height)

public fun View.setInvisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

/**
 * The defaults keep the current margins, so callers pass only the sides they change, as in
 * setMargins(top = 8).
 */
public fun View.setMargins(
    left: Int = marginLeft,
    top: Int = marginTop,
    right: Int = marginRight,
    bottom: Int = marginBottom
) {
    // Views whose params are not MarginLayoutParams are left unchanged.
    val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    layoutParams.leftMargin = left
    layoutParams.topMargin = top
    layoutParams.rightMargin = right
    layoutParams.bottomMargin = bottom
    // Reassigning the params makes the view request a new layout so the margins take effect.
    setLayoutParams(layoutParams)
}

public fun View.setSafeOnClickListener(listener: View.OnClickListener?) {
    if (listener == null) {
        setOnClickListener(null)
    } else {
        // A null listener clears the click handler; any other listener is wrapped before it is
        // set.
        setOnClickListener(listener.toSafeClickListener())
    }
}

public fun View.setOnClick(listener: (View) -> Unit) {
    setOnClickListener(toClickListener(listener))
}

public fun View.setOnLongClick(listener: (View) -> Boolean) {
    setOnLongClickListener(toLongClickListener(listener))
}

/**
 * Устанавливает ширину и высоту view.
 */
public fun View.setSize(width: Int, height: Int) {
    // With null layout params nothing happens, and setLayoutParams is called only when width or
    // height actually changes, which avoids a needless relayout.
    layoutParams?.run {
        val layoutParams = this
        if (width != layoutParams.width || height != layoutParams.height) {
            layoutParams.width = width
            layoutParams.height = height
            setLayoutParams(layoutParams)
        }
    }
}

public fun TextView.setTextStyle(@StyleRes textStyle: Int) {
    TextViewCompat.setTextAppearance(this, textStyle)
    // The appearance is applied first, and TextStyleApplier then works on the same style resource.
    TextStyleApplier.applyTextStyle(this, context, textStyle)
}

public fun AppCompatImageView.setTint(@ColorInt tintColor: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(tintColor))
}

/** The view with [id] in this view's tree, as the type the caller asks for. */
public fun <T : View> View.findView(@androidx.annotation.IdRes id: Int): T = findViewById(id)

/** The same lookup as [findView]. */
public fun <T : View> View.find(@androidx.annotation.IdRes id: Int): T = findViewById(id)

public fun View.setVisible(visible: Boolean) {
    // Hiding uses GONE, but only when the view is VISIBLE; an INVISIBLE view given false stays
    // INVISIBLE, because isVisible is already false.
    if (visible != isVisible) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }
}

/**
 * Setups height to the view.
 */
public fun View.setHeight(height: Int): Unit =
    setSize(layoutParams.width, height)

@get:JvmName(name = "getOuterHeight")
public inline val View.outerHeight: Int
    get() = if (visibility == View.GONE) {
        0
    } else {
        measuredHeight + marginTop + marginBottom
    }

@get:JvmName(name = "getOuterWidth")
public inline val View.outerWidth: Int
    get() = if (visibility == View.GONE) {
        0
    } else {
        measuredWidth + marginLeft + marginRight
    }

public fun toClickListener(listener: (View) -> Unit): View.OnClickListener =
    View.OnClickListener { v -> invokeClickSafely(listener, v) }

public fun toLongClickListener(listener: (View) -> Boolean): View.OnLongClickListener =
    View.OnLongClickListener { v -> invokeLongClickSafely(listener, v) }

public fun invokeClickSafely(listener: (View) -> Unit, view: View) {
    // The listener runs only when the shared debouncer's checkAndSchedule returns false.
    if (!getLongDebouncer().checkAndSchedule()) {
        listener.invoke(view)
    }
}

public fun invokeLongClickSafely(listener: (View) -> Boolean, view: View): Boolean {
    return if (!getLongDebouncer().checkAndSchedule()) {
        listener.invoke(view)
    } else {
        // Returning true reports the suppressed long press as consumed, so the press does not also
        // count as a normal click.
        true
    }
}

/**
 * @param visible - should be visible or not
 * @param animate - should animate showing or hiding
 * @param duration - animation duration
 * @param startDelay start animation delay
 * @param goneOnHide - should be gone on hide
 * @param animationEndCallback - callback that is released at the end of the animation
 */
public fun View.animateVisibility(
    visible: Boolean,
    animate: Boolean = false,
    duration: Long = 300L,
    startDelay: Long = 0,
    endDelay: Long = 0,
    goneOnHide: Boolean = false,
    animationEndCallback: Runnable? = null
) {
    // Acts only when the current state differs from the request, so the callback does not run when
    // the view is already in that state; an INVISIBLE view asked to hide with goneOnHide stays
    // INVISIBLE.
    if (!isVisible && visible) {
        if (animate) {
            animateShow(duration, startDelay, animationEndCallback)
        } else {
            makeVisible()
            animationEndCallback?.run()
        }
    }
    if (isVisible && !visible) {
        if (animate) {
            // Hiding passes endDelay in the slot where showing passes startDelay.
            animateHide(duration, endDelay, animationEndCallback, goneOnHide = goneOnHide)
        } else {
            if (goneOnHide) {
                makeGone()
                animationEndCallback?.run()
            } else {
                makeInvisible()
                animationEndCallback?.run()
            }
        }
    }
}

public fun View.onLayoutChangeDelayed(
    delayMs: Long = 0,
    action: () -> Unit
) {
    // The listener is never removed, and every layout change posts another action; three layout
    // passes run action three times.
    addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
        postDelayed(
            {
                action()
            }, delayMs
        )
    }
}

/**
 * Execute a block after the delay has passed.
 *
 * Every layout change of the view restarts the delay.
 *
 * @param[delayInMilliseconds] Delay in milliseconds for block postponement.
 * @param[block] Block to execute.
 * @see [onLaidOut]
 */
public fun View.doOnLaidOutDelayed(
    delayInMilliseconds: Long = 300L,
    block: (View) -> Unit
) = doOnLaidOutDelayedAbortable(
    delayInMilliseconds = delayInMilliseconds,
    block = block,
    abortAction = null
)

/**
 * Execute a block after the delay has passed.
 *
 * Every layout change of the view restarts the delay.
 *
 * @param[delayInMilliseconds] Delay in milliseconds for block postponement.
 * @param[block] Block to execute.
 * @param[abortAction] Would be invoked when this view becomes detached from window before the
 *   block runs.
 * @see [onLaidOut]
 */
public fun View.doOnLaidOutDelayedAbortable(
    delayInMilliseconds: Long,
    block: (View) -> Unit,
    abortAction: (() -> Unit)?
) {
    // A fresh Handler per call means removeCallbacksAndMessages(null) clears only this call's
    // posts.
    val handler = Handler(Looper.getMainLooper())

    // Declared before it is assigned because reschedule captures it before the Runnable that uses
    // listener and detachListener can be built.
    var runnable: Runnable? = null

    // Restarts the delay: with 300 ms and layout changes at 0 and 200 ms, the block runs at about
    // 500 ms.
    fun reschedule() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(runnable, delayInMilliseconds)
    }

    val listener = View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
        reschedule()
    }

    // Reached only on detach before the block runs: it cancels the pending run, calls abortAction
    // and stops listening for layout.
    fun dispose() {
        handler.removeCallbacksAndMessages(null)
        abortAction?.invoke()
        removeOnLayoutChangeListener(listener)
    }

    // DetachListener unregisters itself before it calls dispose, so dispose runs at most once.
    val detachListener = DetachListener(this, ::dispose)

    runnable = Runnable {
        // Clears pending posts and stops listening, so the block runs once and a later detach
        // does not call abortAction.
        handler.removeCallbacksAndMessages(null)
        removeOnLayoutChangeListener(listener)
        removeOnAttachStateChangeListener(detachListener)
        block(this)
    }

    addOnLayoutChangeListener(listener)
    addOnAttachStateChangeListener(detachListener)

    // This first post lets the block run after the delay even if no layout change ever happens.
    handler.postDelayed(runnable, delayInMilliseconds)
}

public fun Context.getNavigationBarSize(): Int {
    val resources = this.resources
    val my = resources.configuration.orientation
    // Portrait reads navigation_bar_height on both kinds of device; in landscape tablets read
    // navigation_bar_height_landscape and phones read navigation_bar_width.
    val id: Int = if (Screen.isTablet(this)) {
        if (my == Configuration.ORIENTATION_PORTRAIT) {
            resources.getIdentifier("navigation_bar_height", "dimen", "android")
        } else {
            resources.getIdentifier("navigation_bar_height_landscape", "dimen", "android")
        }
    } else {
        if (my == Configuration.ORIENTATION_PORTRAIT) {
            resources.getIdentifier("navigation_bar_height", "dimen", "android")
        } else {
            resources.getIdentifier("navigation_bar_width", "dimen", "android")
        }
    }
    // getIdentifier returns 0 for an unknown name, and the result is then 0.
    return if (id > 0) resources.getDimensionPixelOffset(id) else 0
}

public inline val View.visibleRect: Rect
    get() {
        // A new Rect is built on each read, and the boolean result of getGlobalVisibleRect is
        // dropped.
        val rect = Rect()
        getGlobalVisibleRect(rect)
        return rect
    }

public inline val View.visibleRectF: RectF
    get() = RectF().also { rect -> rect.set(visibleRect) }

public fun ViewGroup.inflate(@LayoutRes layoutResId: Int, attachToRoot: Boolean): View =
    LayoutInflater.from(context).inflate(layoutResId, this, attachToRoot)

/**
 * True only for VISIBLE; INVISIBLE and GONE both give false.
 */
@get:JvmName(name = "isVisible")
public val View.isVisible: Boolean
    get() = visibility == View.VISIBLE
