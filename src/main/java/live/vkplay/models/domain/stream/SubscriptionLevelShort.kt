/*
 * Parcelable id and name pair; Moshi requires both to be present and non-null.
 */
package live.vkplay.models.domain.stream

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SubscriptionLevelShort(
    val id: String,
    val name: String,
) : Parcelable
