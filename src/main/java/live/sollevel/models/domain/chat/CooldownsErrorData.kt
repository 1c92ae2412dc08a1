/*
 * Wraps the list of cooldown reasons in one parcelable, JSON-readable object; the list must be
 * present.
 */
package live.sollevel.models.domain.chat

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CooldownsErrorData(
    @Json(name = "reasons")
    val reasons: List<CooldownErrorReasons>
) : Parcelable
