/*
 * Holds optional background settings for kotlinx serialization, where every field is null when it
 * is missing.
 */
package com.vk.movika.sdk.android.defaultplayer.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BackgroundProps(
    val type: Type? = null,
    val src: String? = null,
    val color: String? = null,
    val alpha: Double? = null,
) {
    @Serializable
    enum class Type {
        /**
         * Read and written as the lowercase value "color", not as the enum name.
         */
        @SerialName("color")
        COLOR
    }
}
