/*
 * Carries the list of BoxProgress entries found under the JSON key "dropProgresses", exposed as
 * boxProgresses.
 */
package live.sollevel.models.data.boxes

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BoxProgressesResponse(
    @Json(name = "dropProgresses")
    val boxProgresses: List<BoxProgress>,
) : Parcelable
