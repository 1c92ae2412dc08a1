/*
 * Viewer and like counts of a stream; viewers is a required non-null Long, while likes may be
 * null.
 */
package live.sollevel.models.data.stream

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class StreamCount(
    @Json(name = "viewers")
    val viewers: Long,
    @Json(name = "likes")
    val likes: Long?,
) : Parcelable
