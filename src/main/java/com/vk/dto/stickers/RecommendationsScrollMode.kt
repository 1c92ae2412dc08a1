package com.vk.dto.stickers

/**
 * How the keyboard's recommended packs scroll, as the server names it (null when it names none).
 */
data class RecommendationsScrollMode(val value: String?) {
    companion object {
        fun fromValue(value: String?): RecommendationsScrollMode = RecommendationsScrollMode(value)
    }
}
