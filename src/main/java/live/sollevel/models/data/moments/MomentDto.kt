/*
 * Describes one moment as read from JSON by Moshi through MomentDtoJsonAdapter. As a Parcelable,
 * it can also be passed between Android components.
 */
package live.sollevel.models.data.moments

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import live.sollevel.models.data.category.Category
import live.sollevel.models.data.channel.SmallChannelDto
import live.sollevel.models.data.stream.PlaybackDataDto
import live.sollevel.models.data.textblock.TextBlockDto
import live.sollevel.models.data.user.BaseUserDto

/**
 * Non-null properties must be present and non-null in the JSON, or reading fails. Nullable ones
 * such as category, titleData, data, isLiked, recordId and offsetStart stay null when their key is
 * absent. The JSON key blog fills channel.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class MomentDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "category")
    val category: Category?,
    @Json(name = "author")
    val author: BaseUserDto,
    @Json(name = "title")
    val title: String,
    @Json(name = "titleData")
    val titleData: List<TextBlockDto>?,
    @Json(name = "previewUrl")
    val previewUrl: String,
    @Json(name = "count")
    val count: MomentCountDto,
    @Json(name = "duration")
    val duration: Long,
    @Json(name = "data")
    val data: List<PlaybackDataDto>?,
    @Json(name = "isLiked")
    val isLiked: Boolean?,
    @Json(name = "createdAt")
    val createdAt: Long,
    @Json(name = "recordId")
    val recordId: String?,
    @Json(name = "offsetStart")
    val offsetStart: Long?,
    @Json(name = "blog")
    val channel: SmallChannelDto,
    @Json(name = "state")
    val state: String
) : Parcelable
