package com.vk.dratavan.ui.tooltip.types

/** The kinds of video player tooltips. */
enum class TooltipType {
    DOWNLOAD,
    KZ_SUB,
    MULTI_AUDIO,
    NEURO,
}
