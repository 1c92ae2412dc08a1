package com.vk.api.generated.groups.dto

import com.google.gson.annotations.SerializedName

/**
 * Which of the user's communities groups.get returns; sent by value.
 */
enum class GroupsFilterDto(val value: String) {
    @SerializedName("groups")
    GROUPS("groups"),

    @SerializedName("publics")
    PUBLICS("publics"),

    @SerializedName("has_video")
    HAS_VIDEO("has_video"),
}
