/*
 * A track counts as automatic when its non-null id starts with "auto".
 */
package com.vk.tv.features.player.presentation.utils

import one.video.player.tracks.Track

public fun Track.isAutoTrack(): Boolean = id?.startsWith("auto") == true
