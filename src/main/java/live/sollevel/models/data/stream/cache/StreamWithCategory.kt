/*
 * Pairs a cached stream entity with its optional category for JSON storage through Moshi.
 */
package live.sollevel.models.data.stream.cache

import com.squareup.moshi.JsonClass

import live.sollevel.database.models.StreamEntity
import live.sollevel.database.models.CategoryEntity

@JsonClass(generateAdapter = true)
data class StreamWithCategory(
    val stream: StreamEntity,
    val category: CategoryEntity?
)
