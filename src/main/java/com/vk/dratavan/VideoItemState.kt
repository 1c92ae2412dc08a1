package com.vk.dratavan

import android.content.Context
import app.requests.RequestFactory
import com.vk.core.extensions.withProgressDialog
import com.vk.dto.common.VideoFile
import events.EventBus
import events.VideoStateEvent
import videoapi.VideoApiProvider

/**
 * The video a screen shows with the section and ref it was opened with; what the screen changes
 * of it: faves, and loading it again.
 */
class VideoItemState(
    var video: VideoFile,
    val section: String?,
    val ref: String?,
) {

    fun addToFavorites(context: Context) {
        VideoOperations.setFave(video, true, ref, section)
    }

    fun removeFromFavorites(context: Context) {
        VideoOperations.setFave(video, false, ref, section)
    }

    /** Fetches the video again (video.get) under a progress dialog and posts it as loaded. */
    fun reload(context: Context) {
        val file = video
        RequestFactory.toRxRequest(VideoApiProvider.get().getVideo(file.ownerId, file.videoId, true, file.accessKey))
            .toUiObservableOn()
            .withProgressDialog(context)
            .subscribe({ EventBus.post(VideoStateEvent(file, false)) }, { com.vk.log.L.error(it) })
    }
}
