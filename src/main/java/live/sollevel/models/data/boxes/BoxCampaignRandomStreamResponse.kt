package live.sollevel.models.data.boxes

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A data class that represents a response containing a random stream URL for a box campaign.
 *
 * @property url The random stream URL
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class BoxCampaignRandomStreamResponse(
    @Json(name = "url")
    val url: String,
) : Parcelable
