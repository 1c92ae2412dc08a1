package com.vk.api.generated.apps.dto

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

/**
 * The answer of apps.checkInviteFriend: the invite's text and image, as its mapper reads them.
 */
data class AppsCheckInviteFriendResponseDto(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("image")
    val image: BaseImageDto? = null
)
