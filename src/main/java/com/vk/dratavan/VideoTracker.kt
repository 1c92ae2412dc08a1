package com.vk.dratavan

import com.vk.dto.common.VideoFile

object VideoTracker {

	/**
	 * JvmStatic lets Java call trackEvent without going through INSTANCE.
	 */
	@JvmStatic
	fun trackEvent(eventName: String, video: VideoFile) {
	}

	/**
	 * Where the player is shown: inline in a list or full screen.
	 */
	enum class PlayerType {
		INLINE,
		FULLSCREEN
	}

	/**
	 * The screen the player reports from.
	 */
	enum class Screen {
		INLINE
	}
}
