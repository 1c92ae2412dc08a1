/*
 * Middle layer of the update payload: wraps the required "stream" object, parcelable and mapped to
 * JSON with Moshi.
 */
package live.sollevel.models.data.event

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class StreamSlotInfoUpdateEventResponse(
    @Json(name = "stream")
    val stream: StreamSlotInfoUpdateEventDto,
) : Parcelable
