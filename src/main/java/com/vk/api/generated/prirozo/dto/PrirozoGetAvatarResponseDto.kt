package com.vk.api.generated.prirozo.dto

import com.google.gson.annotations.SerializedName

/**
 * The answer of prirozo.getAvatar: the avatar, the characters it is made of (with their preview)
 * and the renders of its images.
 */
data class PrirozoGetAvatarResponseDto(
    @SerializedName("avatar")
    val avatar: PrirozoAvatarDto,
    @SerializedName("characters")
    val characters: List<PrirozoCharacterDto>? = null,
    @SerializedName("renders")
    val renders: List<PrirozoRenderDto>? = null
)
