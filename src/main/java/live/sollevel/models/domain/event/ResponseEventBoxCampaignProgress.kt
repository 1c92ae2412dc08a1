/*
 * Wraps a required BoxProgressesResponse under the JSON key data, so Moshi can parse it and it can
 * be parcelled.
 */
package live.sollevel.models.domain.event

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import live.sollevel.models.data.boxes.BoxProgressesResponse

@Parcelize
@JsonClass(generateAdapter = true)
data class ResponseEventBoxCampaignProgress(
    val data: BoxProgressesResponse,
) : Parcelable
