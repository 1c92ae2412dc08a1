package com.vk.superapp.api.dto.ad

/**
 * The banner ad as a mini app shows it.
 */
class BannerAdUiData(
    val location: Location = Location.BOTTOM,
    val layoutType: LayoutType = LayoutType.RESIZE,
    val canClose: Boolean = true,
) {
    enum class Location { TOP, BOTTOM }

    enum class LayoutType { RESIZE, OVERLAY }
}
