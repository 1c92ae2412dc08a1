package com.vk.tv.features.clipplayer

/**
 * The clip at index was picked in the clip list; the feature seeks the player to it.
 */
data class ClipIndexAction(val index: Int) : ClipPlayerAction
