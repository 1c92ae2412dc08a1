package com.vk.api.generated.prirozo.dto

import com.google.gson.annotations.SerializedName

/** The two colours of a preview's background gradient. */
data class PrirozoBackgroundColorDto(
    @SerializedName("start_color")
    val startColor: String? = null,
    @SerializedName("end_color")
    val endColor: String? = null
)
