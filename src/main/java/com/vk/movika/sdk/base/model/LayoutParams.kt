package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

/**
 * Where a control sits in its container, as shares of the container's size (x, y, width, height)
 * plus its rotation angle; every field is optional. innerSizesDependOn tells what the control's
 * inner sizes are measured against.
 */
@Serializable
data class LayoutParams(
    val x: Double? = null,
    val y: Double? = null,
    val width: Double? = null,
    val height: Double? = null,
    val angle: Double? = null,
    val innerSizesDependOn: InnerSizesDependOn? = null,
) {

    @Serializable
    enum class InnerSizesDependOn {
        VIDEO,
    }
}
