/*
 * Parcelable set of integer preview settings plus one link and a list of links; every field is
 * non-nullable.
 */
package live.vkplay.models.domain.stream

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TimelinePreview(
    val countPerRow: Int,
    val frequency: Int,
    val countPerImage: Int,
    val frameHeight: Int,
    val frameWidth: Int,
    val countTotal: Int,
    val link: String,
    val links: List<String>
) : Parcelable
