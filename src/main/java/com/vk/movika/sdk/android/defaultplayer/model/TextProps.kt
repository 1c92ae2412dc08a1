package com.vk.movika.sdk.android.defaultplayer.model

import kotlinx.serialization.Serializable

/**
 * Text part of a button's props, with the vertical and horizontal gravities its text can take.
 */
@Serializable
internal class TextProps {
    enum class GravityVertical { TOP, CENTER, BOTTOM }

    enum class GravityHorizontal { START, CENTER, END }
}
