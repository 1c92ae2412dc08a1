/*
 * Pairs a URL, read from the JSON key "blogUrl" into channelUrl, with a required owner user, and
 * can be passed in Android parcels.
 */
package live.sollevel.models.data.host

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import live.sollevel.models.data.user.BaseUserDto

@Parcelize
@JsonClass(generateAdapter = true)
data class HostForStreamerDto(
    @Json(name = "blogUrl")
    val channelUrl: String,
    @Json(name = "owner")
    val owner: BaseUserDto
) : Parcelable
