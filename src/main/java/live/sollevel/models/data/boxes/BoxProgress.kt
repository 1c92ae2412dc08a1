/*
 * Holds one box progress entry, pairing a required CampaignDto with its required CurrentRule,
 * usable both as JSON and as a Parcel.
 */
package live.sollevel.models.data.boxes

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BoxProgress(
    @Json(name = "campaign")
    val campaign: CampaignDto,
    @Json(name = "currentRule")
    val currentRule: CurrentRule
) : Parcelable
