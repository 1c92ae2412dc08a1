package com.vk.superapp.apps.internal

import com.vk.superapp.api.dto.app.WebApiApplication

/** The row of promoted apps at the top of the games catalog. */
class BannersItem(val banners: List<WebApiApplication>) : CatalogItem() {

    override val viewType: Int = 8

    override fun areItemsEqual(other: CatalogItem): Boolean = other is BannersItem

    override fun areContentsEqual(other: CatalogItem): Boolean = other is BannersItem && other.banners == banners
}
