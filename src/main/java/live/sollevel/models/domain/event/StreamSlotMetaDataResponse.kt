/*
 * Outer envelope that nests a StreamSlotMetaResponse under the JSON key data; this field is
 * required.
 */
package live.sollevel.models.domain.event

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class StreamSlotMetaDataResponse(
    @Json(name = "data")
    val data: StreamSlotMetaResponse
) : Parcelable
