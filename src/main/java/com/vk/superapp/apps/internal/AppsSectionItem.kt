/*
 * Header item for one apps section. Its identity follows the section id, while content changes are
 * detected by comparing the whole section with equals.
 */
package com.vk.superapp.apps.internal

import com.vk.superapp.api.dto.app.AppsSection

internal class AppsSectionItem(
    val section: AppsSection
) : CatalogItem() {

    override val viewType: Int = 0

    override fun areItemsEqual(other: CatalogItem): Boolean {
        return other is AppsSectionItem && other.section.id == section.id
    }

    override fun areContentsEqual(other: CatalogItem): Boolean {
        if (other !is AppsSectionItem) return false

        return section == other.section
    }

}
