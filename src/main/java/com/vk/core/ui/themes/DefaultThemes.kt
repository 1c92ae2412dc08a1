/*
 * Builds the light and dark default theme pair. Each one uses the VK Sans resource variant when
 * the font-replacement toggle is on, and it records that choice in its vkSans flag.
 */
package com.vk.core.ui.themes

import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import styles.ResourceFormatter

fun defaultThemes(): ThemePair {
    // The toggle is read once per call, so both themes in the pair always agree on the font
    // variant.
    val vkSansEnabled = FeatureToggles.isToggleEnabled(Features.Type.FEATURE_REPLACE_FONTS)
    return ThemePair(
        VKTheme(
            true,
            if (vkSansEnabled) {
                ResourceFormatter.lightVkSansTheme
            } else {
                ResourceFormatter.lightTheme
            },
            "bright_light",
            vkSansEnabled
        ),
        VKTheme(
            false,
            if (vkSansEnabled) {
                ResourceFormatter.darkVkSansTheme
            } else {
                ResourceFormatter.darkTheme
            },
            "space_gray",
            vkSansEnabled
        )
    )
}
