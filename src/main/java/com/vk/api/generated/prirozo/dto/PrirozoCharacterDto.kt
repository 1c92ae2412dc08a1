package com.vk.api.generated.prirozo.dto

import com.google.gson.annotations.SerializedName

/** A character of a prirozo avatar, with its preview. */
data class PrirozoCharacterDto(
    @SerializedName("preview")
    val preview: PrirozoCharacterPreviewDto? = null
)
