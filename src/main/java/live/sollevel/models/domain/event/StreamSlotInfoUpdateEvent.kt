/*
 * Parcelable holder for an update to a stream slot's info: id, title blocks, slot, optional
 * counts, planned time, online flag, category and subscription level. It has no Moshi annotations.
 * previewUrl and isEnded have defaults, so callers can omit them.
 */
package live.sollevel.models.domain.event

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import live.sollevel.models.data.stream.StreamCount
import live.sollevel.models.domain.category.Category
import live.sollevel.models.domain.slots.Slot
import live.vkplay.models.domain.stream.SubscriptionLevelShort
import live.vkplay.models.domain.textblock.TextBlock

@Parcelize
data class StreamSlotInfoUpdateEvent(
    val id: String,
    val titleData: List<TextBlock>,
    val slot: Slot,
    val count: StreamCount?,
    val plannedAt: Long?,
    val isOnline: Boolean,
    val category: Category?,
    val subscriptionLevel: SubscriptionLevelShort?,
    val previewUrl: String = "",
    val isEnded: Boolean? = null
) : Parcelable
