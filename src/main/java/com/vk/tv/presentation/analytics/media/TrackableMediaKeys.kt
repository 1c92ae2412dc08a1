/*
 * Builds indexed trackable_media keys and detects them; non-string values never match.
 */
package com.vk.tv.presentation.analytics.media

fun isTrackableMedia(value: Any?): Boolean = (value as? String)?.contains("trackable_media") == true

fun trackableMediaKey(index: Int): String = "trackable_media_$index"
