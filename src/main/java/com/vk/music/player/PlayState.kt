/*
 * Enumerates player states, each flagged privately as a play state or a stop state.
 */
package com.vk.music.player

enum class PlayState(private val isPlayState: Boolean, private val isStopState: Boolean) {
	STOPPED(false, true),
	PLAYING(true, false),
	PAUSED(false, false),
	IDLE(false, true);

	companion object
}
