package com.vk.superapp.apps.internal

import com.vk.superapp.api.dto.app.WebApiApplication

/** A horizontal row of app icons with their titles. */
class CatalogItem2(apps: List<WebApiApplication>) : AppsListItem(apps) {

    override val viewType: Int = 7
}
