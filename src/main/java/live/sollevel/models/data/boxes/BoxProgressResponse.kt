/*
 * Wraps one BoxProgress that arrives under the JSON key "dropProgress" and is exposed as
 * boxProgress.
 */
package live.sollevel.models.data.boxes

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BoxProgressResponse(
    @Json(name = "dropProgress")
   val boxProgress: BoxProgress,
) : Parcelable
