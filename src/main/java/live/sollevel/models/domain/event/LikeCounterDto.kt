/*
 * Carries a single required like count as a Long, read from the JSON key likes.
 */
package live.sollevel.models.domain.event

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
public data class LikeCounterDto(
    @Json(name = "likes") val likes: Long
) : Parcelable
