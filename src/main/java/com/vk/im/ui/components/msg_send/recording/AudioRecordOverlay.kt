/*
 * Forwards drags on this overlay to another view found by id in the root view. A gesture
 * detector's listener scrolls that target by each drag's vertical distance and flings it when it
 * is a RecyclerView. The target is looked up on the first scroll or fling and then kept.
 */
package com.vk.im.ui.components.msg_send.recording

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.LazyUtils
import com.vk.metrics.eventtracking.EventTracking
import res.R

/**
 * Overlay layout that passes its scroll and fling gestures on to the target view
 * whose id is given in its attributes.
 */
class AudioRecordOverlay @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Without attributes, or with the attribute unset, the id is View.NO_ID.
   */
  private val targetViewId: Int = attrs?.let {
    val typedArray = context.obtainStyledAttributes(it, R.styleable.ButtonColor)
    val id = typedArray.getResourceId(R.styleable.ButtonColor_button_text, View.NO_ID)
    typedArray.recycle()
    id
  } ?: View.NO_ID

  private val targetView =
      LazyUtils.lazyNone {
        // A missing view is logged and left null, which both gesture handlers skip.
        rootView.findViewById<View>(targetViewId).also {
          if (it == null) {
            EventTracking.logException(IllegalStateException("Can't find target view with id $targetViewId"))
          }
        }
      }

  private var gestureDetector = GestureDetector(getContext(), GestureListener())

  override fun onTouchEvent(event: MotionEvent): Boolean {
    return gestureDetector.onTouchEvent(event)
  }

  private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
    /**
     * Returning true makes the detector report the moves that follow.
     */
    override fun onDown(event: MotionEvent): Boolean {
      return true
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
      // Only the vertical velocity is passed, with its sign flipped; other view types ignore
      // flings.
      when (val targetView = targetView.value) {
        is RecyclerView -> targetView.fling(0, -velocityY.toInt())
      }
      return true
    }

    override fun onScroll(
        e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float
    ): Boolean {
      // An upward 10 px drag gives a distanceY of 10, which scrolls the target 10 px further down.
      targetView.value?.scrollBy(0, distanceY.toInt())
      return true
    }
  }
}
