package com.vk.api.generated.users.dto

import com.google.gson.annotations.SerializedName

/**
 * Grammatical case the user names come back in; sent by value.
 */
enum class UsersGetNameCaseDto(val value: String) {
    @SerializedName("nom")
    NOM("nom"),

    @SerializedName("gen")
    GEN("gen"),

    @SerializedName("dat")
    DAT("dat"),

    @SerializedName("acc")
    ACC("acc"),

    @SerializedName("ins")
    INS("ins"),

    @SerializedName("abl")
    ABL("abl");
}
