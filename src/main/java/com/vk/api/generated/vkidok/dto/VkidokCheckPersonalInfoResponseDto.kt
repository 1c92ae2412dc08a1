/*
 * Parcelable response holding one silent token, which Gson reads from the JSON field silent_token.
 */
package com.vk.api.generated.vkidok.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
public data class VkidokCheckPersonalInfoResponseDto(
    @SerializedName("silent_token")
    public val silentToken: String
) : Parcelable
