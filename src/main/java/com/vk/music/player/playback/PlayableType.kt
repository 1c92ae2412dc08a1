package com.vk.music.player.playback

/**
 * Kind of what is played; PlaybackLaunchMeta stores its [id].
 */
enum class PlayableType(val id: Int) {
    MUSIC_TRACK(0);

    companion object {
        /** The type with [id]; an unknown id reads as a music track. */
        @JvmStatic
        fun fromId(id: Int): PlayableType = entries.firstOrNull { it.id == id } ?: MUSIC_TRACK
    }
}
