package ru.ok.android.video.model

import one.video.player.model.FrameSize

/**
 * A quality a video can be played in: its frame size and bitrate.
 */
class VideoQuality(val frameSize: FrameSize, val bitrate: Int)
