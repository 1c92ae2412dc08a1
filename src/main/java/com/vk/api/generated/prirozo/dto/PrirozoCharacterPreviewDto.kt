package com.vk.api.generated.prirozo.dto

import com.google.gson.annotations.SerializedName

/** The preview of a prirozo character: its background gradient and the render shown over it. */
data class PrirozoCharacterPreviewDto(
    @SerializedName("background_color")
    val backgroundColor: PrirozoBackgroundColorDto? = null,
    @SerializedName("foreground_id")
    val foregroundId: String? = null
)
