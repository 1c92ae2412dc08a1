package com.vk.dratavan

import com.vk.dto.common.VideoFile

object VideoTracker {

	/**
	 * JvmStatic lets Java call trackEvent without going through INSTANCE.
	 */
	@JvmStatic
	fun trackEvent(eventName: String, video: VideoFile) {
	}
}
