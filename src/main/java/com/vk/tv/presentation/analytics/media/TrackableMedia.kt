/*
 * Builds and recognises string tags that mark media for tracking.
 */
package com.vk.tv.presentation.analytics.media

private const val TAG_PREFIX = "trackable_media"

fun trackableMediaTag(id: Int): String = "${TAG_PREFIX}_$id"

fun isTrackableMedia(value: Any): Boolean{
    return value is String && value.contains(TAG_PREFIX)
}
