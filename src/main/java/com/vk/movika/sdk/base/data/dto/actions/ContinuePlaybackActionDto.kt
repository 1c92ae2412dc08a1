/*
 * Serializable continuePlayback action data; when ActionDto values are decoded polymorphically,
 * the serial name selects this class.
 */
package com.vk.movika.sdk.base.data.dto.actions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("continuePlayback")
data class ContinuePlaybackActionDto(
    val args: ContinuePlaybackActionArgsDto? = null
) : ActionDto {
    /**
     * A missing args object or shouldOpenNow field decodes as null.
     */
    @Serializable
    data class ContinuePlaybackActionArgsDto(
        val shouldOpenNow: Boolean? = null
    )
}
