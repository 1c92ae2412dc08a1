package com.vk.api.generated.users.dto

import com.google.gson.annotations.SerializedName

/**
 * Sort order of a user search; sent by its number.
 */
enum class UsersSearchSortDto(val value: Int) {
    @SerializedName("0")
    BY_RATING(0),

    @SerializedName("1")
    BY_DATE_REGISTERED(1);
}
