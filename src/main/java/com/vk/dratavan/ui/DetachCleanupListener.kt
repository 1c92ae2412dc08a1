/*
 * One-shot cleanup that runs when the watched view leaves the window: it unregisters itself, drops
 * the video view's pending delayed runnable and hides the container.
 */
package com.vk.dratavan.ui

import android.view.View
import android.widget.LinearLayout
import com.vk.core.extensions.ViewExtensions

internal class DetachCleanupListener(
    private val attachedView: View,
    private val videoView: VideoView,
    private val container: LinearLayout
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        attachedView.removeOnAttachStateChangeListener(this)
        videoView.removeCallbacks(videoView.delayedRunnable)
        ViewExtensions.hide(container)
    }
}
