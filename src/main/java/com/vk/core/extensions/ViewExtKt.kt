package com.vk.core.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.rxview.TextChangeEvent
import app.rxview.TextViewObservable
import app.rxview.ValueObservable

/** Sets the text color from a color resource. */
fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}

/** Runs the action on the next animation frame of the view. */
fun View.runOnNextFrame(action: () -> Unit) {
    postOnAnimation { action() }
}

/** Runs the action on the next animation frame of the activity's window. */
fun Activity.runOnNextFrame(action: () -> Unit) = window.decorView.runOnNextFrame(action)

/** Runs the action once, after the next layout of the activity's window. */
fun Activity.runOnNextLayout(action: () -> Unit) {
    val decorView = window.decorView
    decorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
            v.removeOnLayoutChangeListener(this)
            action()
        }
    })
    decorView.requestLayout()
}

/** VISIBLE when true, GONE when false. */
fun View.applyVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Shows the view when the condition holds, else hides it (GONE). */
fun View.setVisibleIf(condition: Boolean) = applyVisibility(condition)

fun View.isGone(): Boolean = visibility == View.GONE

/**
 * Runs the action once the view has been laid out: at once if it already is and no layout is
 * pending, else after its next layout.
 */
fun View.doOnLaidOut(action: (View) -> Unit) {
    if (isLaidOut && !isLayoutRequested) {
        action(this)
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                v.removeOnLayoutChangeListener(this)
                action(v)
            }
        })
    }
}

/** Runs the action posted to the view's queue, so after the view's pending layout and drawing. */
fun View.runOnView(action: () -> Unit) {
    post { action() }
}

/** Runs the action when the view is attached to a window, else once it gets attached. */
fun View.runWithView(action: () -> Unit) {
    if (isAttachedToWindow) {
        action()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                action()
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

/** Runs the action on the fragment's view, when the fragment has one. */
fun Fragment.runOnView(action: View.() -> Unit) {
    view?.action()
}

/** Sets the same scale along both axes. */
fun View.setScaleXY(scale: Float) {
    scaleX = scale
    scaleY = scale
}

/** The color that the theme attribute names in the context's theme. */
@ColorInt
fun getThemeColor(context: Context, @AttrRes attr: Int): Int = context.resolveColor(attr)

/** True when the text has a character other than whitespace. */
fun CharSequence?.isNonBlank(): Boolean = !isNullOrBlank()

/**
 * The text changes of the view: the current text on subscribe, then every change (asObservable()
 * skips the current text).
 */
fun TextView.textChangeEvents(): ValueObservable<TextChangeEvent> = TextViewObservable(this)

/** The bounds of this view on the screen. */
fun View.getRectOnScreen(): android.graphics.Rect {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return android.graphics.Rect(location[0], location[1], location[0] + width, location[1] + height)
}

/** Redraws this view. */
fun View.invalidateView() = invalidate()

/** Stops a running animation of this view and sets the translation it starts from. */
fun View.prepareTranslationAnimation(translationY: Float = 0f) {
    animate().cancel()
    this.translationY = translationY
}
