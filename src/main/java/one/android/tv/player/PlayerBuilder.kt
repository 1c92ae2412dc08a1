package one.android.tv.player

import tvplayer.TvPlayer

interface PlayerBuilder {

    /**
     * Creates a TvPlayer from the settings the implementation has collected.
     */
    fun build(): TvPlayer
}
