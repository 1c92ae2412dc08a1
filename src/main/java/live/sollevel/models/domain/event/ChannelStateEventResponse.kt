/*
 * Holds the required channel object, the middle layer between the data envelope and
 * ChannelStateEvent.
 */
package live.sollevel.models.domain.event

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
public data class ChannelStateEventResponse(
    @Json(name = "channel") val channel: ChannelStateEvent
) : Parcelable
