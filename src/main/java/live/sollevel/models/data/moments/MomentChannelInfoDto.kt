/*
 * Pairs a MomentDto, read from the JSON key "clip", with a ShortChannelDto under "channel"; both
 * are required, and the class can be passed in Android parcels.
 */
package live.sollevel.models.data.moments

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import live.sollevel.models.data.channel.ShortChannelDto

@Parcelize
@JsonClass(generateAdapter = true)
data class MomentChannelInfoDto(
    @Json(name = "clip")
    val moment: MomentDto,
    @Json(name = "channel")
    val channel: ShortChannelDto
) : Parcelable
