/*
 * Base for catalog rows that hold several applications, with the view type left to subclasses. Two
 * rows match, for identity and content alike, only when their app lists are equal.
 */
package com.vk.superapp.apps.internal

import com.vk.superapp.api.dto.app.WebApiApplication

typealias AppsListBlock = AppsListItem

abstract class AppsListItem(
    val apps: List<WebApiApplication>
) : CatalogItem() {
    override fun areItemsEqual(other: CatalogItem): Boolean {
        return other is AppsListBlock && other.apps == apps
    }

    override fun areContentsEqual(other: CatalogItem): Boolean {
        return other is AppsListBlock && other.apps == apps
    }
}
