package liveevents

import com.vk.dto.common.VideoFile

/** Posted on the live event bus when another owner's video is shown; [shouldFocus] asks for the keyboard. */
class OwnerChangedEvent(private val video: VideoFile, private val shouldFocus: Boolean) {

    fun getVideo(): VideoFile = video

    fun shouldFocus(): Boolean = shouldFocus
}
