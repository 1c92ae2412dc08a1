/*
 * Outer layer of the stream slot info update payload: one required "data" object, parcelable and
 * mapped to JSON with Moshi.
 */
package live.sollevel.models.data.event

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class StreamSlotInfoUpdateEventDataResponse(
    @Json(name = "data")
    val data: StreamSlotInfoUpdateEventResponse
) : Parcelable
