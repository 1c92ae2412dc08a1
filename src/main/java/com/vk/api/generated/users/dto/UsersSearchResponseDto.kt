package com.vk.api.generated.users.dto

import com.google.gson.annotations.SerializedName

/**
 * One page of a user search: the total count and the users found.
 */
data class UsersSearchResponseDto(
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("items")
    val items: List<UsersUserFullDto>? = null,
)
