package com.vk.tv.ui.menucontainer.adapter

import com.vk.tv.entity.catalog.TvCatalogSection
import ui.adapter.delegate.DelegateItem

sealed class LeftMenuItem : DelegateItem {
    /**
     * These flags live outside the data-class constructors, so they take no part in equals or
     * hashCode.
     */
    var isVisible: Boolean = false
    var isSelected: Boolean = false

    data class Search(
        val item: TvCatalogSection
    ) : LeftMenuItem() {

        override val itemId: Int
            get() = (item.sectionId+item.title+item.subtitle)
                .hashCode()
    }

    data class Section(
        val item: TvCatalogSection
    ) : LeftMenuItem() {

        override val itemId: Int
            get() = (item.sectionId+item.title+item.subtitle)
                .hashCode()
    }

    data class Back(
        val prevItems: List<LeftMenuItem>
    ) : LeftMenuItem() {
        /**
         * Fixed id shared by every Back item.
         */
        override val itemId: Int
            get() = Int.MAX_VALUE
    }
}
