/*
 * Parcelable wrapper for raid data that is required: unlike the poll and prediction responses,
 * data cannot be null.
 */
package live.sollevel.models.domain.event

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import live.sollevel.models.domain.raid.RaidData

@JsonClass(generateAdapter = true)
@Parcelize
data class StreamRaidResponse(
    val data: RaidData
) : Parcelable
