package app.stat.event

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import com.google.gson.annotations.SerializedName as c_2

data class ClassifiedsViewCollection(
    @c_2("source_screen")
    private val sourceScreen: EventScreen? = null
) {
    /**
     * The label says ViewCollectionItem, not the class name, and a null screen prints as null.
     */
    override fun toString() = "TypeClassifiedsViewCollectionItem(sourceScreen=$sourceScreen)"
}
