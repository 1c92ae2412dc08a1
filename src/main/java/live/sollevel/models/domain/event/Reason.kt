/*
 * Pairs a required type string with an optional Bonus, readable from JSON and passable as a
 * Parcelable.
 */
package live.sollevel.models.domain.event

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import live.sollevel.models.data.records.Bonus

@Parcelize
@JsonClass(generateAdapter = true)
data class Reason(
    val type: String,
    val bonus: Bonus?,
) : Parcelable
