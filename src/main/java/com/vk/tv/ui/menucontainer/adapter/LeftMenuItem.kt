/*
 * Defines the three kinds of left menu entry: two wrap a catalog section and one carries the
 * previous items. All three share mutable visibility and selection flags.
 */
package com.vk.tv.ui.menucontainer.adapter

import com.vk.tv.entity.catalog.TvCatalogSection
import ui.adapter.delegate.DelegateItem

sealed class LeftMenuItem : DelegateItem {
    /**
     * These flags are declared in the class body, so they are left out of the data classes'
     * `equals`, `hashCode` and `copy`. Both start false.
     */
    var isVisible: Boolean = false
    var isSelected: Boolean = false

    data class SearchItem(
        val section: TvCatalogSection
    ) : LeftMenuItem() {

        /**
         * Two items whose section has the same id, title and subtitle get the same id.
         */
        override val itemId: Int
            get() = (section.sectionId+section.title+section.subtitle)
                .hashCode()
    }

    data class SectionItem(
        val section: TvCatalogSection
    ) : LeftMenuItem() {

        override val itemId: Int
            get() = (section.sectionId+section.title+section.subtitle)
                .hashCode()
    }

    data class BackItem(
        val prevItems: List<LeftMenuItem>
    ) : LeftMenuItem() {
        /**
         * This id is constant, so every `BackItem` reports the same id.
         */
        override val itemId: Int
            get() = Int.MAX_VALUE
    }
}
