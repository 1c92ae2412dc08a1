/*
 * Wraps the category list that the JSON carries under the key "searchStreamCategories".
 */
package live.sollevel.models.data.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.category.Category

@JsonClass(generateAdapter = true)
data class SearchCategories(
    @Json(name = "searchStreamCategories")
    val categories: List<Category>,
)
