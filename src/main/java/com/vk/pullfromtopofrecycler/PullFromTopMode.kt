package com.vk.pullfromtopofrecycler

/**
 * How a pull-from-top view follows its app bar: DEFAULT with the bar, or kept hidden or shown.
 */
enum class PullFromTopMode {
    DEFAULT,
    ALWAYS_HIDDEN,
    ALWAYS_VISIBLE,
}
