package com.vk.dto.user

/**
 * Whether the account may filter obscene words in texts.
 */
enum class ObsceneTextFilter {
    UNAVAILABLE
}
