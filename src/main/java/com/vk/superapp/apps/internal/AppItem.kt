/*
 * Catalog row of view type 1 for one application. It is the same item when the app id matches, and
 * unchanged only when the whole app object is equal.
 */
package com.vk.superapp.apps.internal

import com.vk.superapp.api.dto.app.WebApiApplication

open class AppItem(val app: WebApiApplication) : CatalogItem() {

    override val viewType: Int = 1

    override fun areItemsEqual(other: CatalogItem): Boolean {
        return other is AppItem && other.app.id == app.id
    }

    override fun areContentsEqual(other: CatalogItem): Boolean {
        return other is AppItem && app == other.app
    }
}
