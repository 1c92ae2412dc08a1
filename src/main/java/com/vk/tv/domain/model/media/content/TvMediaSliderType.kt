package com.vk.tv.domain.model.media.content

/**
 * How a slider lays out its media: one scrolling row, or a grid.
 */
enum class TvMediaSliderType {
    RAIL,
    GRID,
}
