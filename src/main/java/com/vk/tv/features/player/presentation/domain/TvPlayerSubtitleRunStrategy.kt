package com.vk.tv.features.player.presentation.domain

/**
 * When the player turns the saved subtitles on: at once (DEFAULT), on the first frame, or once
 * the player has buffered. The subtitles toggle's value names one of them.
 */
enum class TvPlayerSubtitleRunStrategy {
    DEFAULT,
    FIRST_FRAME,
    AFTER_BUFFER;

    companion object {
        /** The strategy the value names, in any case; null for any other value. */
        fun parse(value: String): TvPlayerSubtitleRunStrategy? =
            entries.firstOrNull { it.name.equals(value.trim(), ignoreCase = true) }
    }
}
