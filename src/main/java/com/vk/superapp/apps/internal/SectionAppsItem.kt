package com.vk.superapp.apps.internal

import com.vk.superapp.api.dto.app.WebApiApplication

/** The apps of one catalog section, as a horizontal row under its header. */
class SectionAppsItem(apps: List<WebApiApplication>) : AppsListItem(apps) {

    override val viewType: Int = 2
}
