/*
 * Turns a long press into a drag that previews list items. If the finger stays within the touch
 * slop for the platform long-press timeout, the view snapshots the screen bounds of its children,
 * scales down the tagged child under the finger and notifies the listener. While dragging, moving
 * onto another tagged child switches the pressed item, and each switch restarts a one-second timer
 * that reports a timeout. Up or cancel ends the gesture, disposes both timers and restores the
 * scale. A shared id in the companion lets only one instance run this handling at a time.
 */
package com.vk.stickers.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.concurrent.ThreadPools
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import res.Ids

class LongtapRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var listener: LongtapListener? = null

    private var downX: Int = 0
    private var downY: Int = 0
    /**
     * Copy of the down event, replayed to the base class once the long press fires.
     */
    private lateinit var downEvent: MotionEvent
    private var pressTimer: Disposable? = null
    private var releaseTimer: Disposable? = null

    private var dragging: Boolean = false
    private var pressedView: View? = null
    /**
     * Screen rect of the current press; pressChildAt does nothing while the finger stays inside
     * it.
     */
    private var pressedRect: Rect? = null

    private val viewConfigLazy = lazy { ViewConfiguration.get(context) }
    private val viewConfig by viewConfigLazy
    private val touchSlopLazy = lazy { viewConfig.scaledTouchSlop }
    private val touchSlop by touchSlopLazy

    /**
     * Screen-space child bounds taken when the long press fires, in the same order as getChildAt
     * indices.
     */
    private val childRects = mutableListOf<Rect>()

    interface LongtapListener {
        fun onLongtapTimeout()
        fun onItemLongtap(view: View)
        fun onLongtapEnd()
    }

    companion object {
        /**
         * Id of the instance that owns the current gesture, shared by all instances; 0 means no
         * owner.
         */
        private var activeViewId: Int = 0
    }

    private fun restorePressedView() {
        pressedView?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(300)?.start()
    }

    private fun handleLongtapMove(event: MotionEvent) {
        if (pressChildAt(event.rawX.toInt(), event.rawY.toInt())) {
            notifyLongtapListener()
            cancelReleaseTimer()
            scheduleRelease()
        }
    }

    private fun notifyLongtapListener() {
        pressedView?.also { listener?.onItemLongtap(it) }
    }

    /**
     * Returns true only when the point enters a new rect whose child has the Ids.longtapItem tag;
     * the old view is then unscaled and the new one scaled. The first matching rect is recorded
     * even if its child is untagged, so later moves inside it return false without checking again.
     */
    private fun pressChildAt(x: Int, y: Int): Boolean {
        //check if we are already pressed on needed view
        if (pressedRect?.contains(x, y) == true) {
            return false
        }
        for (i in 0 until childRects.size) {
            val rect = childRects[i]
            if (rect.contains(x, y)) {
                pressedRect = rect
                return getChildAt(i)?.let {
                    val tag = it.getTag(Ids.longtapItem)
                    if (tag != null) {
                        restorePressedView()
                        pressedView = it
                        scalePressedView()
                        true
                    } else {
                        false
                    }
                } ?: false
            }
        }
        return false
    }

    fun isDragging() = dragging

    private fun superDispatchTouchEvent(event: MotionEvent?) = super.dispatchTouchEvent(event)

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        //prevent multiple lists to be touched at the same time
        if (activeViewId != 0 && activeViewId != id) {
            return super.dispatchTouchEvent(event)
        }

        when (event?.action?.and(MotionEvent.ACTION_MASK)) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX.toInt()
                downY = event.rawY.toInt()
                downEvent = MotionEvent.obtain(event)
                startLongPressTimer()
                superDispatchTouchEvent(event)
                // Claims the gesture for this instance until up or cancel clears it.
                activeViewId = id
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Leaving the slop on either axis before the timeout cancels the pending long
                // press. For example, with a slop of 16 px, a move of 20 px in x cancels it.
                if (abs(event.rawX - downX) > touchSlop || abs(event.rawY - downY) > touchSlop) {
                    pressTimer?.dispose()
                }

                // Once dragging, moves are consumed here and never reach the base class, so the
                // list itself does not scroll.
                return if (!dragging) {
                    superDispatchTouchEvent(event)
                } else {
                    handleLongtapMove(event)
                    true
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (!dragging) {
                    superDispatchTouchEvent(event)
                } else {
                    // Sends the up or cancel to the child whose rect holds the original down
                    // point, not the release point.
                    dispatchToPressedChild(event)
                }
                dragging = false
                cancelPressTimer()
                cancelReleaseTimer()
                listener?.onLongtapEnd()
                // Undoes the disallow set in collectChildRectsNow, so ancestors may intercept the
                // next gesture.
                parent.requestDisallowInterceptTouchEvent(false)
                restorePressedView()

                activeViewId = 0
                return false
            }
            else -> return false
        }
    }

    private fun dispatchToPressedChild(event: MotionEvent) {
        (0 until childRects.size).map {
            val rect = childRects[it]
            if (rect.contains(downX, downY)) {
                pressedRect = rect
                getChildAt(it)?.dispatchTouchEvent(event)
            }
        }
    }

    private fun collectChildRectsNow() {
        // Stops ancestors from stealing the rest of the drag once the long press has fired.
        parent.requestDisallowInterceptTouchEvent(true)
        // Cleared so the first pressChildAt call after the snapshot always runs its search.
        pressedRect = null

        childRects.clear()
        val location = intArrayOf(0, 0)
        for (i in 0 until childCount) {
            val rect = Rect()
            getChildAt(i).getDrawingRect(rect)
            getChildAt(i).getLocationOnScreen(location)
            // getDrawingRect gives local coordinates, so the rect is shifted by the child's screen
            // position to match rawX and rawY. For example, a 100×100 child at screen (40, 300)
            // becomes Rect(40, 300, 140, 400).
            rect.offset(location[0], location[1])
            childRects.add(rect)
        }
    }

    private fun scalePressedView() {
        pressedView?.animate()?.scaleX(0.9f)?.scaleY(0.9f)?.setDuration(300)?.start()
    }

    private fun startLongPressTimer() {
        // The timer runs on the io scheduler, but its result is delivered on the main thread,
        // where touching views is allowed.
        pressTimer = Observable.timer(ViewConfiguration.getLongPressTimeout().toLong(), TimeUnit.MILLISECONDS)
                .subscribeOn(ThreadPools.ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    collectChildRectsNow()
                    if (pressChildAt(downX, downY)) {
                        dragging = true
                        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

                        // A fresh copy of the saved down event, placed at the raw down point, is
                        // sent to the base class so the list sees a press start at the item.
                        val dwnEvent = MotionEvent.obtain(downEvent)
                        dwnEvent.setLocation(downX.toFloat(), downY.toFloat())
                        superDispatchTouchEvent(dwnEvent)

                        notifyLongtapListener()
                        scheduleRelease()
                    }
                }
    }

    private fun scheduleRelease() {
        cancelReleaseTimer()
        // Each newly pressed item restarts this timer. If the finger rests on one item for 1000
        // ms, onLongtapTimeout fires once.
        releaseTimer = Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(ThreadPools.ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    listener?.onLongtapTimeout()
                    cancelReleaseTimer()
                }
    }

    private fun cancelPressTimer() {
        pressTimer?.dispose()
        pressTimer = null
    }

    private fun cancelReleaseTimer() {
        releaseTimer?.dispose()
        releaseTimer = null
    }

    fun setLongtapListener(l: LongtapListener?) {
        listener = l
    }
}
