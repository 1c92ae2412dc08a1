package com.vk.tv.features.clipplayer

/**
 * Focus went to the clip frame's border while the player plays the clip at index; the feature
 * starts the playback that OnPause left pending.
 */
data class ClipFocusBorderAction(val index: Int) : ClipPlayerAction
