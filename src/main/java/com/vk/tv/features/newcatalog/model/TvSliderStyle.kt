package com.vk.tv.features.newcatalog.model

/**
 * How a slider draws its cards: TV_CHANNEL rows use the channel card sizes.
 */
enum class TvSliderStyle {
    DEFAULT,
    TV_CHANNEL,
}
