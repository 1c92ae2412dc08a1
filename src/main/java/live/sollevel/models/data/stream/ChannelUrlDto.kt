/*
 * Holds one channel URL read from the JSON key "blogUrl"; @Parcelize supplies its Parcelable code.
 */
package live.sollevel.models.data.stream

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ChannelUrlDto(
    @Json(name = "blogUrl") val channelUrl: String
) : Parcelable
