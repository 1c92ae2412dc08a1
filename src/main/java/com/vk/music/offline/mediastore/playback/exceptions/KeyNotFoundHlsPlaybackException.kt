package com.vk.music.offline.mediastore.playback.exceptions

/**
 * Carries no message or cause; the type alone names the condition.
 */
class KeyNotFoundHlsPlaybackException : Exception()
