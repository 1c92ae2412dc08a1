/*
 * Holds a single role string from the JSON key "role", made Parcelable through @Parcelize.
 */
package live.sollevel.models.data.stream

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ModeratorDto(
    @Json(name = "role") val role: String
) : Parcelable
