/*
 * Ignores the response body and posts a VideoStateEvent for the Loaded state's video, with the
 * flag false, on EventBus.
 */
package com.vk.dratavan.ui

import events.EventBus
import events.VideoStateEvent
import com.vk.api.generated.base.dto.BaseOkResponseDto

class SuccessHandler(private val state: VideoOverlayView.State.Loaded) : (BaseOkResponseDto) -> Unit {
    override fun invoke(it: BaseOkResponseDto) {
        EventBus.post(VideoStateEvent(state.video, false))
    }
}
