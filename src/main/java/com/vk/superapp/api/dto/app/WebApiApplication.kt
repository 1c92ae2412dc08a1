package com.vk.superapp.api.dto.app

/**
 * A mini app or game as the apps API describes it: its id and its title.
 */
data class WebApiApplication(
    val id: Long,
    val title: String,
    val ownerId: Long = 0L,
    val isFavorite: Boolean = false,
    val isVerified: Boolean = false,
    val isCallSupported: Boolean = false,
    val isGame: Boolean = false,
)
