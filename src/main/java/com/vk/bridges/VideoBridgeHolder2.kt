package com.vk.bridges

import bridges.DefaultVideoBridge

/** The video bridge the video screens' action handlers call: the app's default one. */
object VideoBridgeHolder2 {

    @JvmStatic
    val instance: VideoBridge get() = DefaultVideoBridge
}
