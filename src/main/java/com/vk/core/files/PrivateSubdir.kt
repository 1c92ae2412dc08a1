package com.vk.core.files

/**
 * The app's private subdirectories, by the directory name each has on disk.
 */
enum class PrivateSubdir(val dirName: String) {
    LOGS("logs"),
    PERFORMANCE("performance"),
    VIDEO_PLAYBACK_CACHE("video_playback_cache"),
    STICKERS("stickers"),
    CLIPS("clips"),
}
