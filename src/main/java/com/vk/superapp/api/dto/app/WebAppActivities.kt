package com.vk.superapp.api.dto.app

import com.vk.external.miniapp.net.app.WebImage

/**
 * An activity card of the apps catalog: it opens the catalog section `section`, or, when
 * messageRes is not 0, shows that message instead.
 */
data class WebAppActivities(
    val title: String,
    val subtitle: String?,
    val image: WebImage,
    val section: String,
    val messageRes: Int = 0,
)
