/*
 * Wraps a required StreamSlotMeta under the JSON key stream and can travel in a Parcel.
 */
package live.sollevel.models.domain.event

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class StreamSlotMetaResponse(
    @Json(name = "stream")
    val stream: StreamSlotMeta
) : Parcelable
