/*
 * Chooses one of four app theme variants from the Lego and dark flags. When isDark is omitted, it
 * is read from darkThemeState().
 */
package com.vk.core.compose.theme

import appearance.darkThemeState

fun resolveVkAppTheme(
    isLego: Boolean,
    isDark: Boolean = darkThemeState().value,
): VkAppTheme {
    return when {
        !isLego && isDark -> VkAppTheme.VkontakteAndroidDark
        !isLego -> VkAppTheme.VkontakteAndroid
        isDark -> VkAppTheme.LegoAndroidDark
        else -> VkAppTheme.LegoAndroid
    }
}
