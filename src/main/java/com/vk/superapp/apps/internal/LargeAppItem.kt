package com.vk.superapp.apps.internal

import com.vk.superapp.api.dto.app.WebApiApplication

/** An app shown as a large row. */
class LargeAppItem(app: WebApiApplication) : AppItem(app) {

    override val viewType: Int = 6
}
