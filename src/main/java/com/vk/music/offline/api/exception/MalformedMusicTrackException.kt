/*
 * An exception whose optional message overrides Throwable.message instead of being passed to the
 * superclass constructor.
 */
package com.vk.music.offline.api.exception

class MalformedMusicTrackException(override val message: String? = null) : Exception()
