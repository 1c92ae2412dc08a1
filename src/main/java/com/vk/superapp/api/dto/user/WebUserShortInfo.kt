package com.vk.superapp.api.dto.user

import com.vk.dto.common.id.UserId
import com.vk.external.miniapp.net.app.WebImage
import com.vk.external.miniapp.net.app.WebImageSize
import org.json.JSONObject

/**
 * A user in short, as lists of people show one: id, name, sex and profile privacy, the photo and
 * a line under the name.
 */
data class WebUserShortInfo(
    val userId: UserId,
    val firstName: String,
    val lastName: String,
    val isFemale: Boolean,
    val isClosed: Boolean,
    val canAccessClosed: Boolean,
    val photo: WebImage,
    val subtitle: String? = null,
) {
    val id: UserId
        get() = userId

    val name: String
        get() = fullName()

    fun userId(): UserId = userId

    fun fullName(): String = "$firstName $lastName".trim()

    fun subtitle(): String? = subtitle

    fun photo(): WebImage = photo

    companion object CREATOR {

        /**
         * Reads one user of an API answer (fields id, first_name, last_name, sex, is_closed,
         * can_access_closed, photo_200). Null when the object has no id.
         */
        fun parse(json: JSONObject): WebUserShortInfo? {
            val id = json.optLong("id", 0L)
            if (id == 0L) {
                return null
            }
            val photo = json.optString("photo_200")
            return WebUserShortInfo(
                userId = UserId(id),
                firstName = json.optString("first_name"),
                lastName = json.optString("last_name"),
                // The API gives sex 1 for female, 2 for male, 0 when not set.
                isFemale = json.optInt("sex") == 1,
                isClosed = json.optBoolean("is_closed"),
                canAccessClosed = json.optBoolean("can_access_closed"),
                photo = WebImage(if (photo.isEmpty()) emptyList() else listOf(WebImageSize(photo, 200, 200))),
            )
        }
    }
}
