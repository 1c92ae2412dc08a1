package com.vk.dto.stickers

/**
 * The colour of a sticker promotion's dot or counter, as the server names it (null when it names none).
 */
data class PromoColor(val value: String?) {
    companion object {
        fun fromValue(value: String?): PromoColor = PromoColor(value)
    }
}
