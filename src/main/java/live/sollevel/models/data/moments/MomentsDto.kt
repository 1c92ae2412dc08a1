/*
 * Holds the moments read from the JSON key clips, plus an optional category that defaults to null
 * when absent.
 */
package live.sollevel.models.data.moments

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.category.Category

@JsonClass(generateAdapter = true)
data class MomentsDto(
    @Json(name = "clips")
    val moments: List<MomentDto>,
    @Json(name = "category")
    val category: Category? = null
)
