/*
 * Wraps a single MomentDto that arrives under the JSON key clip, and is Parcelable for Android
 * handoff.
 */
package live.sollevel.models.data.moments

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class MomentResponseDto(
    @Json(name = "clip")
    val momentsDto: MomentDto
) : Parcelable
