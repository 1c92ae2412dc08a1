package com.vk.core.ui.measuring

/**
 * The screens whose time to the first view UiMeasuring measures.
 */
enum class UiMeasuringScreen {
    TV_PLAYER,
    TV_SEARCH,
}
