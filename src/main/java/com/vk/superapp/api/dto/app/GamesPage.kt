package com.vk.superapp.api.dto.app

/**
 * The games catalog: its promoted [banners] and its [sections] of games.
 */
data class GamesPage(
    val banners: List<WebApiApplication>,
    val sections: List<AppsSection>,
)
