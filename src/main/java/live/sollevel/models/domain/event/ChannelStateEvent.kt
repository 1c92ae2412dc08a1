/*
 * Pairs a required state string with a required channel URL string, mapped from same-named JSON
 * keys.
 */
package live.sollevel.models.domain.event

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
public data class ChannelStateEvent(
    @Json(name = "state") val state: String,
    @Json(name = "channelUrl") val channelUrl: String
) : Parcelable
