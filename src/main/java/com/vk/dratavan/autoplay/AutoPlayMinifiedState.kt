package com.vk.dratavan.autoplay

/** Where an autoplay plays when it left its screen: nowhere else, in picture-in-picture, or minified to its notification. */
enum class AutoPlayMinifiedState {
    NONE,
    PIP,
    MINIFIED;

    fun isMinified(): Boolean = this != NONE
}
