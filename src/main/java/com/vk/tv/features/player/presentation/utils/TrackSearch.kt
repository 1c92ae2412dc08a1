/*
 * Returns the first track whose format language matches, else the default, which is the first
 * track.
 */
package com.vk.tv.features.player.presentation.utils

import one.video.player.tracks.Track

fun List<Track>.findTrackByLanguage(
    targetLanguage: String,
    default: Track = first()
) = find { it.format.language == targetLanguage } ?: default
