package liveevents

import com.vk.dto.common.id.UserId

/**
 * Posted on the live event bus when an owner of the recommended list is chosen (or unchosen):
 * its key, owner and video.
 */
class OwnerSelectedEvent private constructor() {

    private var key: String? = null
    private var selected = false
    private var ownerId: UserId? = null
    private var videoId = 0

    fun getKey(): String? = key

    fun isSelected(): Boolean = selected

    fun setKey(key: String): OwnerSelectedEvent = apply { this.key = key }

    fun setSelected(selected: Boolean): OwnerSelectedEvent = apply { this.selected = selected }

    fun setOwnerId(ownerId: UserId): OwnerSelectedEvent = apply { this.ownerId = ownerId }

    fun setVideoId(videoId: Int): OwnerSelectedEvent = apply { this.videoId = videoId }

    companion object {
        @JvmStatic
        fun create(): OwnerSelectedEvent = OwnerSelectedEvent()
    }
}
