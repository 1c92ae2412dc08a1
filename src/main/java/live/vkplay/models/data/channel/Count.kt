/*
 * A channel's subscriber total, read from the JSON key subscribers as a Long.
 */
package live.vkplay.models.data.channel

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Count(val subscribers: Long) : Parcelable
