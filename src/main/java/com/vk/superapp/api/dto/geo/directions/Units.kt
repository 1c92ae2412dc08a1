package com.vk.superapp.api.dto.geo.directions

import com.google.gson.annotations.SerializedName

/**
 * The distance units of a geo answer.
 */
enum class Units {
    @SerializedName("kilometers")
    KILOMETERS,
}
