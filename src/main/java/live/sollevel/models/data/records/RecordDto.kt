/*
 * Describes one record as it arrives in JSON and travels inside an Android Parcel. The JSON key
 * "blog" maps to channelDto and "subscriptionLevel" maps to subscriptionLevelRecord. Every other
 * key matches its property name. Nullable properties may be null or missing in the JSON. Non-null
 * ones must be present and non-null, or reading fails.
 */
package live.sollevel.models.data.records

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import live.vkplay.models.data.accessrestriction.AccessRestrictionsDto
import live.vkplay.models.data.accessrestriction.SubscriptionLevelForContent
import live.sollevel.models.data.category.Category
import live.sollevel.models.data.channel.SmallChannelDto
import live.sollevel.models.data.stream.PlaybackDataDto
import live.sollevel.models.data.textblock.TextBlockDto

@JsonClass(generateAdapter = true)
@Parcelize
data class RecordDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "category")
    val category: Category?,
    @Json(name = "blog")
    val channelDto: SmallChannelDto,
    @Json(name = "title")
    val title: String,
    @Json(name = "titleData")
    val titleData: List<TextBlockDto>?,
    @Json(name = "previewUrl")
    val previewUrl: String,
    @Json(name = "count")
    val count: RecordCountDto,
    @Json(name = "startTime")
    val startTime: Long,
    @Json(name = "duration")
    val duration: Long,
    @Json(name = "data")
    val data: List<PlaybackDataDto>?,
    @Json(name = "isLiked")
    val isLiked: Boolean?,
    @Json(name = "timeCode")
    val timeCode: Long?,
    @Json(name = "accessRestrictions")
    val accessRestrictions: AccessRestrictionsDto,
    @Json(name = "subscriptionLevel")
    val subscriptionLevelRecord: SubscriptionLevelForContent?,
    @Json(name = "createdAt")
    val createdAt: Long,
    @Json(name = "processState")
    val processState: String
) : Parcelable
