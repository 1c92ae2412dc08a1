/*
 * Provides one shared property reference to CatalogNavigationTab's string id, and get returns the
 * id of the tab passed in.
 */
package com.vk.catalog2.core.api.dto

import kotlin.jvm.internal.PropertyReference1Impl

class CatalogNavigationTabId : PropertyReference1Impl(
    CatalogNavigationTab::class.java, "id",
    "getId()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = CatalogNavigationTabId()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as CatalogNavigationTab).id
    }
}
