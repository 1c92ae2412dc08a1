/*
 * Category as read from JSON: id, type and title are non-null, while the coverURL value and
 * counters may be null.
 */
package live.sollevel.models.data.v8.category

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "coverURL")
    val coverUrl: String?,
    @Json(name = "counters")
    val counters: CategoryCounters?,
)
