package com.vk.api.generated.prirozo.dto

import com.google.gson.annotations.SerializedName

/** A prirozo avatar: its id, the character it is made of, its title and whether it is the default one. */
data class PrirozoAvatarDto(
    @SerializedName("avatar_id")
    val avatarId: Int,
    @SerializedName("character_id")
    val characterId: Int,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("is_default")
    val isDefault: Boolean? = null
)
