/*
 * Shows an in-app notification with an action button. Pressing the button records a click, opens
 * the given URL with a default launch context, then dismisses the popup. The container can also be
 * swiped toward the bottom to dismiss it. Touch down and touch up both move the container
 * background's hotspot to the touch point, so the drawable's touch feedback follows the finger.
 */
package com.vk.dratavan.ui

import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.vk.bridges.getTrackerBridge
import com.vk.common.links.LaunchContext
import com.vk.core.ui.floating_view.FloatingViewGesturesHelper
import com.vk.extensions.setOnClick
import com.vk.music.notifications.inapp.BaseInAppNotification
import app.links.LinkOpener
import video.quality.DrataVanIds
import resources.LibVideoLayouts

class SwipeDismissPopup(
    private val url: String,
) : BaseInAppNotification() {

    override fun getLayoutId(): Int {
        return LibVideoLayouts.inAppNotification
    }

    override fun getGravity(): Int {
        return 80
    }

    override fun onViewCreated(view: View) {
        view.findViewById<View>(DrataVanIds.actionButton).setOnClick { view ->
            getTrackerBridge().trackClick()
            LinkOpener.LinkOpenerDefaults.open(view.context, url, LaunchContext.Companion.createDefault())
            dismiss()
        }
        // The same container receives the swipe handling and the hotspot updates.
        val findViewById = view.findViewById<LinearLayout>(DrataVanIds.container)
        FloatingViewGesturesHelper.Companion.builder()
            .setOnDismiss({ dismiss() })
            .setOnTouchDown({ event -> setHotspot(event, findViewById) })
            .setOnTouchUp({ event -> setHotspot(event, findViewById) })
            .setPrimaryThreshold(0.5f)
            .setSecondaryThreshold(0.25f)
            .setSwipeDirection(FloatingViewGesturesHelper.SwipeDirection.VerticalBottom)
            .attach(findViewById)
    }

    /**
     * The event's x and y are passed straight through as the hotspot position on the container's
     * background drawable.
     */
    private fun setHotspot(event: MotionEvent, container: View) {
        container.background.setHotspot(event.x, event.y)
    }
}
