/*
 * Pairs an integer quality with an auto flag; the frame size defaults to null.
 */
package com.vk.tv.features.player.presentation

import one.video.player.model.FrameSize

data class TvPlayerQualityWrapper(
    val quality: Int,
    val auto: Boolean,
    val frameSize: FrameSize? = null,
)
