package com.vk.superapp.api.dto.app

/**
 * A section of the apps catalog: its id ("recent", "games", ...), title, the apps on this page and
 * where the next page starts (null on the last page).
 */
data class AppsSection(
    val id: String,
    val title: String,
    val apps: List<WebApiApplication>,
    val isSelectable: Boolean = false,
    val nextFrom: String? = null,
)
