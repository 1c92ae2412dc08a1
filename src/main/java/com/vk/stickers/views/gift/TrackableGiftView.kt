/*
 * Tracks a single impression per attachment by rechecking visibility on attach, scroll, global
 * layout and window visibility changes. When a check passes, a coroutine on the main dispatcher
 * waits, rechecks, and then fires the listener. A failing check cancels any pending timer.
 * Detaching removes the observers, cancels the timer and clears the tracked flag, so a reattached
 * view can report again.
 */
package com.vk.stickers.views.gift

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Invokes [visibilityListener] once the view has stayed at least
 * [visibilityThresholdPercent] percent visible for [impressionDelayMillis].
 */
open class TrackableGiftView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    open var visibilityListener: (() -> Unit)? = null
    /**
     * Once set, every later check returns early. Only detaching clears it.
     */
    private var impressionTracked = false
    private var impressionJob: Job? = null
    
    private val visibilityThresholdPercent = 70
    private val impressionDelayMillis = 500L
    private val visibleRect = Rect()
    /**
     * The supervisor job survives cancelled children. Detach cancels only the children, so the
     * scope can still launch timers after the view is reattached.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { checkImpressionVisibility() }
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { checkImpressionVisibility() }
    
    fun checkImpressionVisibility() {
        if (impressionTracked) return
        if (isViewVisibleEnough(this, visibilityThresholdPercent)) {
            // A running timer is kept rather than restarted, so continuous scrolling cannot keep
            // pushing the impression past the delay.
            if (impressionJob?.isActive == true) return
            startImpressionTimer()
        } else cancelImpressionTimer()
    }
    
    /**
     * Compares the clipped on-screen rectangle with the view's full size. For example, a 100x200
     * view with 100x140 visible gives 70% and passes, while 100x139 gives 69.5% and fails.
     */
    fun isViewVisibleEnough(view: View, thresholdPercent: Int): Boolean {
        if (!view.isShown || view.windowVisibility != VISIBLE) return false
        if (!view.getGlobalVisibleRect(visibleRect)) return false
        val visibleArea = visibleRect.width() * visibleRect.height()
        val totalArea = view.width * view.height
        // Zero-sized, unmeasured views fail here and are never divided by zero.
        if (totalArea <= 0) return false
        return (visibleArea.toFloat() / totalArea * 100) >= thresholdPercent
    }
    
    fun startImpressionTimer() {
        impressionJob = scope.launch {
            delay(impressionDelayMillis)
            // Rechecks after the delay because visibility can drop without a scroll or layout
            // event arriving to cancel the job.
            if (!impressionTracked && isViewVisibleEnough(this@TrackableGiftView, visibilityThresholdPercent)) {
                impressionTracked = true
                visibilityListener?.invoke()
            }
        }
    }
    
    fun cancelImpressionTimer() {
        impressionJob?.cancel()
        impressionJob = null
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnScrollChangedListener(scrollListener)
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        checkImpressionVisibility()
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        cancelImpressionTimer()
        // Clearing the flag lets the same view instance count a new impression after it is
        // reattached.
        impressionTracked = false
        scope.coroutineContext.cancelChildren()
    }
    
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // A hidden window cancels the pending timer without marking the impression as tracked.
        if (visibility == VISIBLE) checkImpressionVisibility()
        else cancelImpressionTimer()
    }
}
