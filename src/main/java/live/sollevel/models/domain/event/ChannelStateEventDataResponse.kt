/*
 * Wraps a ChannelStateEventResponse under the required JSON key data, the outermost layer of the
 * nesting.
 */
package live.sollevel.models.domain.event

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
public data class ChannelStateEventDataResponse(
    @Json(name = "data") val data: ChannelStateEventResponse
) : Parcelable
