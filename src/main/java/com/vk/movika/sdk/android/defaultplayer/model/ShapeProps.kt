/*
 * Serializable shape description with an optional border and corner rounding; the only shape type
 * it decodes is "rectangle".
 */
package com.vk.movika.sdk.android.defaultplayer.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class ShapeProps(
    val border: BorderProps? = null,
    val type: Type,
    val roundCorners: Double? = null,
) {
    @Serializable
    enum class Type {
        @SerialName("rectangle")
        RECTANGLE,
    }
}
