/*
 * Stands for a situational theme sticker action with no fields of its own. serializeTo writes
 * nothing, and CREATOR builds a new instance without reading from the stream, so the two sides
 * stay in step.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebStickerType

/**
 * WEB Action: Situation Theme
 */
class WebActionSituationalTheme : StickerAction() {
    override val stickerType = WebStickerType.SITUATIONAL_THEME

    override fun serializeTo(parcel: Serializer) = Unit

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<WebActionSituationalTheme> {
            override fun createFromSerializer(source: Serializer) = WebActionSituationalTheme()
            override fun newArray(size: Int) = arrayOfNulls<WebActionSituationalTheme>(size)
        }
    }
}
