package com.vk.video.pixels

import one.video.player.OneVideoPlayer
import one.video.player.c_2

/**
 * Built with no threshold provider and no playback state.
 */
abstract class VideoPixelTracker protected constructor() : PixelTracker(null, null), OneVideoPlayer.c_2, c_2
