package com.vk.bridges

import media.ClipProvider
import media.MusicProvider
import media.VideoProvider

/**
 * Groups the music, video and clip providers behind one service.
 */
interface MediaProvider {

    val musicProvider: MusicProvider
    val videoProvider: VideoProvider
    val clipProvider: ClipProvider

    /** How a link in the player (an ad's label, ...) is opened. */
    fun getMediaLinkOpenStrategy(): MediaLinkOpenStrategy

    /** A link hint was clicked. */
    fun onLinkClick()
}
