package com.vk.media.player

/** The volume presets a player's tracks are played with. */
object TrackFactory {

    class Preset(val volume: Float)

    object Presets {
        /** Muted playback. */
        fun silence(): Preset = Preset(0f)
    }
}
