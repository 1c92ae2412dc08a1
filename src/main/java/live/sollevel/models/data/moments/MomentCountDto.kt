/*
 * Holds a moment's view and like counts as required Long values, mapped to JSON by Moshi and able
 * to be passed in Android parcels.
 */
package live.sollevel.models.data.moments

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class MomentCountDto(
    @Json(name = "views")
    val views: Long,
    @Json(name = "likes")
    val likes: Long
) : Parcelable
