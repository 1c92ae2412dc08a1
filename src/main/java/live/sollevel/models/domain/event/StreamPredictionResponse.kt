/*
 * Parcelable wrapper holding an optional prediction payload from the JSON key data, read and
 * written by a Moshi-generated adapter.
 */
package live.sollevel.models.domain.event

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import live.sollevel.models.data.banners.PredictionDto

@JsonClass(generateAdapter = true)
@Parcelize
data class StreamPredictionResponse(
    @Json(name = "data")
    val data: PredictionDto?
) : Parcelable
