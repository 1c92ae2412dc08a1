/*
 * Holds the records list read from the "records" JSON key, plus an optional category that defaults
 * to null.
 */
package live.sollevel.models.data.records

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.category.Category

@JsonClass(generateAdapter = true)
data class RecordsDto(
    @Json(name = "records")
    val records: List<RecordDto>,
    @Json(name = "category")
    val category: Category? = null
)
