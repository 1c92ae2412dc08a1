/*
 * Defines the items of the sections list: a catalog section with its own mutable selection flag,
 * and one shared placeholder object. Both take selection through setSelected, so the adapter can
 * clear and set it the same way for every entry.
 */
package com.vk.tv.ui.media.adapter

import com.vk.api.generated.catalog.dto.CatalogSectionBlockLinkDto
import com.vk.tv.entity.catalog.TvCatalogBlockDataType
import ui.adapter.delegate.DelegateItem

interface SelectableItem: DelegateItem {
    /**
     * Because selected is a constructor property, it takes part in the generated equals and
     * hashCode, so toggling it changes a SectionItem's equality.
     */
    data class SectionItem(
        val section: CatalogSectionBlockLinkDto,
        val dataType: TvCatalogBlockDataType,
        private var selected: Boolean = false
    ): SelectableItem {

        override fun setSelected(selected: Boolean) {
            this.selected = selected
        }

        val isSelected get() = selected

        /**
         * Two sections with the same title and block id get the same key.
         */
        override val itemId: Number get() = "${section.title}+${section.blockId}".hashCode()

        override fun toString(): String {
            return "Section(section=$section, dataType=$dataType, isSelected=$isSelected)"
        }
    }

    object SectionPlaceholder: SelectableItem {
        private var selected: Boolean = false

        override fun setSelected(selected: Boolean) {
            this.selected = selected
        }
    }

    fun setSelected(selected: Boolean)
}
