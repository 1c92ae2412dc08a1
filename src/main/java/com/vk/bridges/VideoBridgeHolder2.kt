package com.vk.bridges

/** The video bridge the video screens' action handlers call: the one the Application sets ([getVideoBridge]). */
object VideoBridgeHolder2 {

    @JvmStatic
    val instance: VideoBridge get() = getVideoBridge()
}
