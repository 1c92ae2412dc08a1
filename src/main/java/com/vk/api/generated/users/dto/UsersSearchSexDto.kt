package com.vk.api.generated.users.dto

import com.google.gson.annotations.SerializedName

/**
 * Sex filter of a user search; sent by its number.
 */
enum class UsersSearchSexDto(val value: Int) {
    @SerializedName("0")
    ANY(0),

    @SerializedName("1")
    FEMALE(1),

    @SerializedName("2")
    MALE(2);
}
