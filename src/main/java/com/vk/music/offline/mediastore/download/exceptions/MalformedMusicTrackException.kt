/*
 * Declares a checked exception whose message getter returns a private nullable field that starts
 * as null.
 */
package com.vk.music.offline.mediastore.download.exceptions

class MalformedMusicTrackException : Exception() {

	private var errorMessage: String? = null

	override val message: String?
		get() = errorMessage
}
