package com.vk.api.generated.groups.dto

import com.google.gson.annotations.SerializedName

/**
 * The answer of groups.getById: the requested communities.
 */
data class GroupsGetByIdObjectResponseDto(
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null,
)
