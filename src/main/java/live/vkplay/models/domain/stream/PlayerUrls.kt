/*
 * Parcelable pair of a URL string and its PlayerUrlsType, both required in JSON.
 */
package live.vkplay.models.domain.stream

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PlayerUrls(
    val url: String,
    val type: PlayerUrlsType
) : Parcelable
