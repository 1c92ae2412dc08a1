package live.sollevel.commonapi.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.sollevel.user.models.data.Notifications

/**
 * The user profile API: the bodies of its avatar and profile edit answers (read through
 * UserApi_AvatarResponseJsonAdapter and UserApi_EditProfileResponseJsonAdapter).
 */
interface UserApi {

    @JsonClass(generateAdapter = true)
    data class AvatarResponse(
        @Json(name = "url")
        val url: String,
    )

    @JsonClass(generateAdapter = true)
    data class EditProfileResponse(
        @Json(name = "id")
        val id: String,
        @Json(name = "nick")
        val nick: String,
        @Json(name = "hasAvatar")
        val hasAvatar: Boolean,
        @Json(name = "avatarUrl")
        val avatarUrl: String,
        @Json(name = "notifications")
        val notifications: Notifications,
    )
}
