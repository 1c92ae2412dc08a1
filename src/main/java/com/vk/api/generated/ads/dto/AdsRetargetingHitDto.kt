package com.vk.api.generated.ads.dto

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseBoolIntDto

/**
 * The answer of ads.retargetingHit: whether the hit was counted.
 */
data class AdsRetargetingHitDto(
    @SerializedName("success")
    val success: BaseBoolIntDto,
)
