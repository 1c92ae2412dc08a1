package com.vk.tv.features.player.presentation

/**
 * What a notice over the player shows.
 */
sealed interface NoticeContent {
    data class Text(val text: String) : NoticeContent
}
