package ru.ok.android.video.chrome_cast.model

/**
 * The stream kind of a video sent to a cast device.
 */
enum class VideoType {
    MP4,
    DASH,
    LIVE_HLS,
    HLS,
}
