/*
 * Asks the video's tracker to track the ad model's URL; a failure launches IO and main-thread
 * media-file-not-found handlers, while the tracker's second callback sends an error event to the
 * listener.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.valvoro.ads.listeners.AdEvent2

/**
 *
 * Сaching media file
 *
 * **/
internal suspend fun CoroutineScope.cacheAdData(video: VASTVideoView) {

    // Without ad data nothing is tracked or reported.
    val model = video.getAdData() ?: return

    video.getTracker().track(
        model.url,
        { e: Throwable ->
            launch(Dispatchers.IO) { ru.valvoro.ctc_android_adsdk.view.MediaFileNotFoundCoroutine(model) }
            // Both launches are children of the receiver scope, so cancelling that scope cancels
            // them.
            launch(Dispatchers.Main) { ru.valvoro.ctc_android_adsdk.view.MediaFileNotFoundNotifier() }
            e.printStackTrace()
        },
        {
            video.adSettings?.listener?.onEvent(AdEvent2.ErrorEvent(adInfo = video.buildAdInfo()))
        }
    )
}
