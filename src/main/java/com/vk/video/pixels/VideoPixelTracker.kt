/*
 * Combines the pixel tracker with both player listener interfaces, without threshold provider or
 * sink.
 */
package com.vk.video.pixels

import one.video.player.OneVideoPlayer
import one.video.player.PlayerListener

abstract class VideoPixelTracker protected constructor() : PixelTracker(null, null), OneVideoPlayer.Listener, PlayerListener
