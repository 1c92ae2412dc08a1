/*
 * Pairs a SearchCategories payload under "data" with a SearchExtra under "extra". Both keys are
 * required and neither may be null.
 */
package live.sollevel.models.data.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.v8.search.SearchExtra

@JsonClass(generateAdapter = true)
data class SearchCategoriesData(
    @Json(name = "data")
    val data: SearchCategories,
    @Json(name = "extra")
    val extra: SearchExtra,
)
