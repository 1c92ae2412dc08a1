/*
 * Holds the current autoplay controller and, when a broadcast with INTENT_ACTION arrives, passes
 * it to the release listener. setAutoPlay and clearAutoPlay swap it.
 */
package com.vk.dratavan.autoplay.background.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vk.dratavan.autoplay.AutoPlayController
import autoplay.ReleaseRequestController

/**
 * Requests release of the current auto play when the video notification is deleted.
 */
class VideoNotificationDeleteReceiver(
    private val releaseRequestSupplier: ReleaseRequestController.ReleaseRequestListener
) : BroadcastReceiver() {

    private var currentAutoPlay: AutoPlayController? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != INTENT_ACTION) return

        // If no controller is set, or clearAutoPlay ran last, the broadcast does nothing.
        currentAutoPlay?.let {
            releaseRequestSupplier.onReleaseRequest(it)
        }
    }

    fun clearAutoPlay() {
        currentAutoPlay = null
    }

    fun setAutoPlay(autoPlay: AutoPlayController) {
        this.currentAutoPlay = autoPlay
    }

    companion object {
        private val TAG = VideoNotificationDeleteReceiver::class.java.simpleName
        /**
         * Reads "VideoNotificationDeleteReceiver:intent_action"; senders must use this exact
         * string to match the check in onReceive.
         */
        val INTENT_ACTION = "$TAG:intent_action"
    }

}
