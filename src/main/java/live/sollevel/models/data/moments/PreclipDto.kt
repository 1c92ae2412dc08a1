/*
 * A Parcelable data class for a preclip, read from JSON by a generated Moshi adapter. The channel
 * comes from the key "blog", and only data may be null.
 */
package live.sollevel.models.data.moments

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import live.sollevel.models.data.channel.SmallChannelDto
import live.sollevel.models.data.stream.PlaybackDataDto

@Parcelize
@JsonClass(generateAdapter = true)
data class PreclipDto(
    @Json(name = "id") val id: String,
    @Json(name = "duration") val duration: Long,
    @Json(name = "data") val data: List<PlaybackDataDto>?,
    @Json(name = "createdAt") val createdAt: Long,
    @Json(name = "blog") val channel: SmallChannelDto,
    @Json(name = "offsetStart") val offsetStart: Int,
    @Json(name = "offsetEnd") val offsetEnd: Int,
    @Json(name = "state") val state: String,
    @Json(name = "updatedAt") val updatedAt: Long
): Parcelable
