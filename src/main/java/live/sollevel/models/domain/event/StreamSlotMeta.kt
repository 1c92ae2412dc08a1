/*
 * Holds live metadata for a stream slot as a JSON-mapped, parcelable value; viewers, isOnline and
 * streamSlot are all nullable, so any of them may be absent.
 */
package live.sollevel.models.domain.event

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import live.sollevel.models.data.slots.SlotDto

@JsonClass(generateAdapter = true)
@Parcelize
data class StreamSlotMeta(
    @Json(name = "viewers")
    val viewers: Long?,
    @Json(name = "isOnline")
    val isOnline: Boolean?,
    @Json(name = "streamSlot")
    val streamSlot: SlotDto?
) : Parcelable
