package com.vk.api.generated.groups.dto

import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * The answer of groups.get without extended data: the total and the ids of the communities.
 */
data class GroupsGetResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<UserId>,
)
