/*
 * Base row for catalog lists. isSameItem needs equal view types plus subclass identity.
 * isSameContent also needs equal placement, so a row moved from TOP to MIDDLE counts as changed
 * content.
 */
package com.vk.superapp.apps.internal

abstract class CatalogItem {

    abstract val viewType: Int
    var placement: Placement = Placement.MIDDLE

    abstract fun areItemsEqual(other: CatalogItem): Boolean
    abstract fun areContentsEqual(other: CatalogItem): Boolean

    fun isSameItem(other: CatalogItem): Boolean {
        return viewType == other.viewType && areItemsEqual(other)
    }

    fun isSameContent(other: CatalogItem): Boolean {
        return viewType == other.viewType && placement == other.placement && areContentsEqual(other)
    }
}
