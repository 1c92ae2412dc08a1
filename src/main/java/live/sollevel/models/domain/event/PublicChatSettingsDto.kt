/*
 * Holds public chat settings that Moshi reads from JSON under the keys named in the @Json
 * annotations and that can be passed as a Parcelable. Only allowAccessAfter may be null; every
 * other field is required.
 */
package live.sollevel.models.domain.event

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import live.sollevel.models.data.stream.StreamInfoDto.UserChatSettingsDto.AllowAccess
import live.sollevel.models.data.stream.StreamInfoDto.UserChatSettingsDto.Mode

@Parcelize
@JsonClass(generateAdapter = true)
data class PublicChatSettingsDto(
    @Json(name = "allowAccess") val allowAccess: AllowAccess,
    @Json(name = "allowAccessAfter") val allowAccessAfter: Long?,
    @Json(name = "anyMessageTimeout") val anyMessageTimeout: Long,
    @Json(name = "sameMessageTimeout") val sameMessageTimeout: Long,
    @Json(name = "mode") val mode: Mode,
) : Parcelable
