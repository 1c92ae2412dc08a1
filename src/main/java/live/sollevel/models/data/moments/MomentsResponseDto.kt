/*
 * A Parcelable response that holds a list of MomentDto read from the JSON key "clips".
 */
package live.sollevel.models.data.moments

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class MomentsResponseDto(
    @Json(name = "clips") val momentsDto: List<MomentDto>
): Parcelable
