package com.vk.api.generated.users.dto

import com.google.gson.annotations.SerializedName

/**
 * Relationship status filter of a user search; sent by its number.
 */
enum class UsersSearchStatusDto(val value: Int) {
    @SerializedName("1")
    NOT_MARRIED(1),

    @SerializedName("2")
    MEETS(2),

    @SerializedName("3")
    ENGAGED(3),

    @SerializedName("4")
    MARRIED(4),

    @SerializedName("5")
    COMPLICATED(5),

    @SerializedName("6")
    ACTIVELY_SEARCHING(6),

    @SerializedName("7")
    IN_LOVE(7),

    @SerializedName("8")
    IN_A_CIVIL_UNION(8);
}
