/*
 * Inline value wrapper that passes a VideoSurface as a PresentationEvent and is logged as
 * Created(holder=...).
 */
package com.vk.tv.features.player.presentation

import one.video.player.VideoSurface

@JvmInline
value class CreatedEvent(
    val holder: VideoSurface
): PresentationEvent {
    override fun toString(): String = "Created(holder=$holder)"
}
