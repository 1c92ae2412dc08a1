package com.vk.api.generated.prirozo.dto

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

/** A render of a prirozo avatar's images; its images are ready once it is no longer rendering. */
data class PrirozoRenderDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("is_rendering")
    val isRendering: Boolean? = null,
    @SerializedName("images")
    val images: List<BaseImageDto>? = null
)
