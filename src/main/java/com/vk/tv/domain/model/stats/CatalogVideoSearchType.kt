package com.vk.tv.domain.model.stats

/**
 * How a video search was started: by voice, by typing, by the keyboard's search button, from a
 * suggestion, or from a preset in a link. The catalog maps each one by name to the API's input type.
 */
enum class CatalogVideoSearchType {
    GOOGLE_SPEECH_TO_TEXT,
    KEYBOARD,
    KEYBOARD_SEARCH_BUTTON,
    JALVIDEX_SPEECH_TO_TEXT,
    SUGGEST,
    PRESET_FROM_LINK,
}
