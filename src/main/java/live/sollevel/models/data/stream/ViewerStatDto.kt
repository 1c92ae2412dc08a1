package live.sollevel.models.data.stream

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Only solleVelProfileLink and createdAt have defaults, so they alone may be absent without an
 * error. Note that the JSON key for solleVelProfileLink is spelled sollevelProfileLink.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ViewerStatDto(
    @Json(name = "id")
    val id: Long,
    @Json(name = "avatarUrl")
    val avatarUrl: String,
    @Json(name = "nick")
    val nick: String,
    @Json(name = "badges")
    val badges: List<Badge>,
    @Json(name = "roles")
    val roles: List<Role>,
    @Json(name = "nickColor")
    val nickColor: Int?,
    @Json(name = "isOwner")
    val isOwner: Boolean?,
    @Json(name = "sollevelProfileLink")
    val solleVelProfileLink: String? = null,
    @Json(name = "createdAt")
    val createdAt: Long? = null
) : Parcelable {
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Badge(
        @Json(name = "mediumUrl")
        val mediumUrl: String?
    ) : Parcelable

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Role(
        @Json(name = "mediumUrl")
        val mediumUrl: String?
    ) : Parcelable
}
