/*
 * Holds the category list of a category search payload under the JSON key streamCategories; the
 * list must be present and non-null.
 */
package live.sollevel.models.data.v8.search.category

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.v8.category.CategoryDto

@JsonClass(generateAdapter = true)
data class SearchCategoriesDataDto(
    @Json(name = "streamCategories") val categories: List<CategoryDto>
)
