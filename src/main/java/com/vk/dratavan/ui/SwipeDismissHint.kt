/*
 * Wires two paths that both dismiss the notification: clicking the action view reports the click
 * to the media provider service, opens the stored link with an empty launch context and dismisses;
 * swiping the container down dismisses through the gestures helper. On touch down and up, the
 * container background's hotspot moves to the touch point, so its touch feedback starts under the
 * finger.
 */
package com.vk.dratavan.ui

import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.vk.bridges.MediaProviderHolder
import com.vk.common.links.LaunchContext
import com.vk.core.ui.floating_view.FloatingViewGesturesHelper
import com.vk.extensions.setOnClick
import com.vk.dratavan.IdResources
import com.vk.dratavan.LayoutIds
import com.vk.music.notifications.inapp.BaseInAppNotification
import links.LinkHandler

/** In-app notification that opens a link on click and is dismissed by a swipe down */
class SwipeDismissHint(private val link: String) : BaseInAppNotification() {

    override val minHeight = 80

    override fun layoutId() = LayoutIds.linkHint

    override fun bindView(view: View) {
        view.findViewById<View>(IdResources.hintAction).setOnClick { clickedView ->
            MediaProviderHolder.getService().onLinkClick()
            LinkHandler.Companion.open(
                context = clickedView.context,
                url = link,
                referrerInfo = LaunchContext.Companion.empty()
            )
            dismissHint()
        }

        val hintContainer = view.findViewById<LinearLayout>(IdResources.hintContainer)

        // Swipes are limited to the bottom direction, and the helper gets a dismiss threshold of
        // 0.5 and an alpha factor of 0.25.
        FloatingViewGesturesHelper.Companion.builder()
            .setOnDismiss { dismissHint() }
            .setOnTouchDown { setHotspot(it, hintContainer) }
            .setOnTouchUp { setHotspot(it, hintContainer) }
            .setDismissThreshold(0.5f)
            .setAlphaFactor(0.25f)
            .setSwipeDirection(FloatingViewGesturesHelper.SwipeDirection.VerticalBottom)
            .attach(hintContainer)
    }

    private fun dismissHint() = dismiss()

    private fun setHotspot(motionEvent: MotionEvent, view: View) {
        view.background.setHotspot(motionEvent.x, motionEvent.y)
    }

}
