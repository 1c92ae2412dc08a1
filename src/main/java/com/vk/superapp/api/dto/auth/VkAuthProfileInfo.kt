/*
 * Turns a profile JSON object into a Parcelable value that can be passed between Android
 * components. Only first_name is required.
 */
package com.vk.superapp.api.dto.auth

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class VkAuthProfileInfo(
    val firstName: String,
    val lastName: String,
    val has2FA: Boolean,
    val avatar: String?,
    val phone: String,
    val canUnbindPhone: Boolean,
    val hasPassword: Boolean
) : Parcelable {

    companion object ProfileInfoParser {
        /**
         * Throws JSONException when first_name is absent. Any other missing field takes the
         * org.json default: an empty string for text or false for flags. The avatar is the
         * exception: the explicit null fallback leaves it null when photo_200 is missing.
         */
        fun parse(json: JSONObject) = VkAuthProfileInfo(
            json.getString("first_name"),
            json.optString("last_name"),
            json.optBoolean("has_2fa"),
            json.optString("photo_200", null),
            json.optString("phone"),
            json.optBoolean("can_unbind_phone"),
            json.optBoolean("has_password")
        )
    }

    // Computed from the name parts, not written to the parcel
    @IgnoredOnParcel
    val fullName: String = "$firstName $lastName"
}
