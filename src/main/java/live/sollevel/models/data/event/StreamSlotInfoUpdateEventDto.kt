/*
 * Holds one stream slot info update. The id and title text blocks are required. Category, slot and
 * subscription level stay null both when the key is missing and when it is sent as null. The class
 * is parcelable so it can be passed between Android components.
 */
package live.sollevel.models.data.event

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

import live.sollevel.models.data.category.Category
import live.sollevel.models.data.slots.SlotDto
import live.sollevel.models.data.textblock.TextBlockDto
import live.vkplay.models.domain.stream.SubscriptionLevelShort

@JsonClass(generateAdapter = true)
@Parcelize
data class StreamSlotInfoUpdateEventDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "titleData")
    val titleData: List<TextBlockDto>,
    @Json(name = "category")
    val category: Category?,
    @Json(name = "streamSlot")
    val streamSlot: SlotDto?,
    @Json(name = "subscriptionLevel")
    val subscriptionLevel: SubscriptionLevelShort?,
) : Parcelable
