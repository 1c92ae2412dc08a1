package com.vk.superapp.apps.internal

import com.vk.superapp.api.dto.app.WebApiApplication

/** The row of the apps opened last. */
class RecentAppsItem(apps: List<WebApiApplication>) : AppsListItem(apps) {

    override val viewType: Int = 3
}
