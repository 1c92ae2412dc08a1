package com.vk.tv.features.newcatalog.model

/**
 * Whether a catalog block is laid out as a horizontal slider or as a grid.
 */
enum class TvBlockArrangement {
    SLIDER,
    GRID,
}
