/*
 * Records the source screen of a collection view as an optional EventScreen, serialized under
 * source_screen.
 */
package app.stat.event

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import com.google.gson.annotations.SerializedName

data class ClassifiedsViewCollection(
    @SerializedName("source_screen")
    private val sourceScreen: EventScreen? = null
) {
    override fun toString() = "TypeClassifiedsViewCollectionItem(sourceScreen=$sourceScreen)"
}
