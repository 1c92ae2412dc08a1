/*
 * Holds the rule currently in effect, with its progress, products, watching duration and request
 * state, for Moshi parsing and Parcelable passing; only request may be null.
 */
package live.sollevel.models.data.boxes

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CurrentRule(
    @Json(name = "id") val id: Int,
    @Json(name = "progress") val progress: Progress,
    @Json(name = "products") val products: List<ProductDto>,
    @Json(name = "watchingDuration") val watchingDuration: Long,
    @Json(name = "request") val request: RequestState?
) : Parcelable
