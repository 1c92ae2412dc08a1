/*
 * Records a classifieds filter apply click with an optional search id and track code, both
 * defaulting to null and serialized under snake_case keys.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

/**
 * Фильтрация товаров
 */
data class ClassifiedsFilterApplyClickEvent(
    @SerializedName("search_id")
    val searchId: String? = null,
    @SerializedName("track_code")
    val trackCode: String? = null
) {
    override fun toString(): String = "TypeClassifiedsFilterApplyClick(searchId=$searchId, trackCode=$trackCode)"
}
