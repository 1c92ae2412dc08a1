package com.vk.superapp.api.dto.geo.common

import com.google.gson.annotations.SerializedName

/**
 * The costing model a route is built with.
 */
enum class Costing {
    @SerializedName("auto")
    AUTO,
}
