/*
 * Wraps a single required PendingBonus under the JSON key data, and can be passed as a Parcelable.
 */
package live.sollevel.models.domain.event

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import live.sollevel.models.data.records.PendingBonus

@Parcelize
@JsonClass(generateAdapter = true)
data class ResponseBonusPending(
    val data: PendingBonus,
) : Parcelable
