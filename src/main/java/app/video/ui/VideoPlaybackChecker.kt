package app.video.ui

import com.vk.dto.common.VideoFile

/** Per-file playability check; answers false by default */
interface VideoPlaybackChecker {
    fun canPlay(file: VideoFile): Boolean = VideoPlaybackCheckerDefaults.canPlay(this, file)

    /**
     * Each default takes the receiver as _this, so an override can still call it explicitly.
     */
    object VideoPlaybackCheckerDefaults {
        fun canPlay(_this: VideoPlaybackChecker, file: VideoFile): Boolean = false
    }
}
