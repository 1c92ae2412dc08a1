/*
 * Describes one stream as Moshi reads it from JSON and as Android passes it in a Parcel.
 * @JsonClass asks Moshi for a generated adapter, @Parcelize generates the Parcelable code, and
 * each @Json name gives the JSON key. Nested values such as category, count and streamSlot are
 * read by their own types' adapters.
 */
package live.sollevel.models.data.stream

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import live.vkplay.models.data.accessrestriction.SubscriptionLevelForContent
import live.sollevel.models.data.category.Category
import live.sollevel.models.data.host.HostForStreamerDto
import live.sollevel.models.data.slots.SlotDto
import live.sollevel.models.data.textblock.TextBlockDto

/**
 * Property names differ from JSON keys in two places: hostApiForStreamer reads hostForStreamer,
 * and subscriptionLevelStream reads subscriptionLevel. Only category has a default value.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Stream(
    @Json(name = "category")
    val category: Category? = null,
    @Json(name = "title")
    val title: String,
    @Json(name = "titleData")
    val titleData: List<TextBlockDto>?,
    @Json(name = "isOnline")
    val isOnline: Boolean,
    @Json(name = "isEnded")
    val isEnded: Boolean,
    @Json(name = "previewUrl")
    val previewUrl: String,
    @Json(name = "count")
    val count: StreamCount,
    @Json(name = "id")
    val id: String,
    @Json(name = "hostForStreamer")
    val hostApiForStreamer: HostForStreamerDto?,
    @Json(name = "isLiked")
    val isLiked: Boolean?,
    @Json(name = "hasChatPinnedMessage")
    val hasChatPinnedMessage: Boolean?,
    @Json(name = "isHidden")
    val isHidden: Boolean?,
    @Json(name = "subscriptionLevel")
    val subscriptionLevelStream: SubscriptionLevelForContent?,
    @Json(name = "createdAt")
    val createdAt: Long,
    @Json(name = "streamSlot")
    val streamSlot: SlotDto?,
) : Parcelable
