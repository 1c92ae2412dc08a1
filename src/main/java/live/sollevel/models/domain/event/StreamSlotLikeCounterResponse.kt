/*
 * Top-level payload that holds a required stream like-counter object under the JSON key stream,
 * usable in Parcelable bundles.
 */
package live.sollevel.models.domain.event

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class StreamSlotLikeCounterResponse(
    @Json(name = "stream")
    val stream: StreamSlotLikeCounterDto
) : Parcelable
