/*
 * Serializable enum of three surface shapes, encoded by each SerialName rather than the unstored
 * constructor value.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class SurfaceType(value: String) {
    @SerialName("triangle")
    TRIANGLE("triangle"),
    @SerialName("circle")
    CIRCLE("circle"),
    @SerialName("rectangle")
    RECTANGLE("rectangle")
}
