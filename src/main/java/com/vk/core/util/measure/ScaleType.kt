package com.vk.core.util.measure

/**
 * How content is placed in a view; id is the value a layout attribute gives for it.
 */
enum class ScaleType(val id: Int) {
    FIT_XY(0),
    FIT_START(1),
    FIT_CENTER(2),
    FIT_END(3),
    CENTER_INSIDE(4),
    CENTER_CROP(5),
    CENTER_CROP_UPSCALE(6),
    TOP_CROP(7),
    BOTTOM_CROP(8);

    companion object {
        @JvmStatic
        fun fromId(id: Int): ScaleType? = entries.firstOrNull { it.id == id }
    }
}
