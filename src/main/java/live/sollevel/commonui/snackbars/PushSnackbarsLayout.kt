/*
 * Stacks push messages vertically with the newest on top, and animates each one out after a
 * timeout. The snackbars list holds one record per shown view, oldest at the head. Because views
 * are inserted at index 0, that oldest view is the last child. While the layout is attached,
 * FrameTicker runs every frame and expires records from the head. LayoutTransition animates the
 * view out, and TransitionEndRemover then detaches it. SavedState carries the list across
 * recreation.
 */
package live.sollevel.commonui.snackbars

import android.animation.LayoutTransition
import android.content.Context
import android.os.Parcelable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Choreographer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import live.sollevel.commonui.R.dimen as Dimens
import kotlinx.parcelize.Parcelize

import java.util.LinkedList

class PushSnackbarsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val frameTicker = FrameTicker()
    private var snackbars = LinkedList<Snackbar>()

    init {
        orientation = VERTICAL
        layoutTransition = LayoutTransition().apply { addTransitionListener(TransitionEndRemover()) }
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Adding each view at index 0, oldest first, rebuilds the order that push produces and keeps
     * the list and the children aligned.
     */
    private fun setSnackbars(value: LinkedList<Snackbar>) {
        snackbars = value
        removeAllViews()
        snackbars.forEach { s -> addSnackbarView(s.params) }
    }

    fun addSnackbarView(params: PushSnackbar.Params) {
        val space = resources.getDimensionPixelOffset(Dimens.snackbarSpacing)
        val margin = resources.getDimensionPixelOffset(Dimens.snackbarHorizontalMargin)
        val snackbarView = PushSnackbar(context, params)
        snackbarView.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            topMargin = space
            bottomMargin = space
            leftMargin = margin
            rightMargin = margin
        }
        addView(snackbarView, 0)
    }

    fun clearSnackbars() {
        snackbars.clear()
        removeAllViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        frameTicker.scheduleFrames()
    }

    override fun onDetachedFromWindow() {
        // The ticker re-posts itself every frame, so removing the callback here stops it while the
        // layout is off the window.
        frameTicker.cancelFrames()
        super.onDetachedFromWindow()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is SavedState -> {
                super.onRestoreInstanceState(state.superState)
                // Restored records keep their createdAt, so timeouts still count from the original
                // push.
                setSnackbars(LinkedList(state.snackbars))
            }

            else -> super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable = SavedState(super.onSaveInstanceState(), snackbars)

    fun push(params: PushSnackbar.Params) {
        addSnackbarView(params)
        // The timestamp uses the same elapsedRealtime clock as isExpired.
        snackbars.add(Snackbar(SystemClock.elapsedRealtime(), params))
    }

    private class TransitionEndRemover : LayoutTransition.TransitionListener {
        override fun startTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {
        }

        override fun endTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {
            // LayoutTransition.removeChild only animates the view out. The view stays a child
            // until this listener removes it when the DISAPPEARING animation ends.
            if (transitionType == LayoutTransition.DISAPPEARING) container?.removeView(view)
        }
    }

    private inner class FrameTicker : Choreographer.FrameCallback {
        /**
         * A null head, meaning an empty list, is never expired. A time before createdAt or after
         * createdAt plus the timeout is expired.
         */
        fun Snackbar?.isExpired() = this != null && SystemClock.elapsedRealtime() !in createdAt..createdAt + SnackbarTimeout.duration()

        override fun doFrame(frameTimeNanos: Long) {
            if (windowVisibility == VISIBLE) {
                visibility = when (childCount) {
                    0 -> GONE
                    else -> VISIBLE
                }
            }

            // Expiry waits while the window is hidden, and every overdue record then goes in one
            // frame. For example, with 3 records, removing the head leaves size 2, so child 2
            // animates out. A second expiry leaves size 1 and picks child 1, because the first
            // view is still a child while it animates.
            while (windowVisibility == VISIBLE && snackbars.peek().isExpired()) {
                snackbars.remove()
                // Newer views are added at index 0, so the oldest one is at the end
                layoutTransition?.removeChild(this@PushSnackbarsLayout, getChildAt(snackbars.size))
            }
            // Frame callbacks fire only once, so the ticker posts itself again.
            scheduleFrames()
        }

        fun scheduleFrames() {
            Choreographer.getInstance().postFrameCallback(this)
        }

        fun cancelFrames() {
            Choreographer.getInstance().removeFrameCallback(this)
        }
    }

    @Parcelize
    data class Snackbar(
        val createdAt: Long,
        val params: PushSnackbar.Params,
    ) : Parcelable

    @Parcelize
    data class SavedState(
        val superState: Parcelable?,
        val snackbars: List<Snackbar>,
    ) : Parcelable
}
