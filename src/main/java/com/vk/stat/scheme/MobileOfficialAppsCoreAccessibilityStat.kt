package com.vk.stat.scheme

/**
 * Accessibility stat types that the core accessibility events refer to.
 */
class MobileOfficialAppsCoreAccessibilityStat {

    /**
     * The color correction setting of the display, the color_correction field of
     * CoreAccessibilityDisplay.
     */
    class CoreAccessibilityColorCorrection
}
