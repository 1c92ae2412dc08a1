/*
 * One cooldown reason: a required type string plus a remainingTime that may be null, parcelable
 * and JSON-readable.
 */
package live.sollevel.models.domain.chat

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CooldownErrorReasons(
    @Json(name = "type")
    val type: String,
    @Json(name = "remainingTime")
    val remainingTime: Long?
) : Parcelable
