/*
 * Holds an ordered, mutable list of video sources, filled from an optional collection at
 * construction, and reports the container, type, uri and live flag of the first one.
 */
package ru.ok.android.video.model.source

import android.net.Uri

import ru.ok.android.video.model.VideoContainer
import one.video.player.model.VideoContentType

class ConcatenatingVideoSource(initParam: Collection<VideoSource>? = null) : VideoSource {
    val videoSources = ArrayList<VideoSource>()

    init {
        initParam?.let {
            videoSources.addAll(it)
        }
    }

    /**
     * Each property reads index 0, so any access while the list is empty throws
     * IndexOutOfBoundsException.
     */
    override val container: VideoContainer
        get() = videoSources[0].container

    override val type: VideoContentType
        get() = videoSources[0].type

    override val uri: Uri
        get() = videoSources[0].uri

    override val isLive: Boolean
        get() = videoSources[0].isLive
}
