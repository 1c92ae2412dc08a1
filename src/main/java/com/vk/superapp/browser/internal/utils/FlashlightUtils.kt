package com.vk.superapp.browser.internal.utils

/**
 * Turning the camera's flashlight on for a page.
 */
object FlashlightUtils {
    enum class EnableFlashlightResult {
        SUCCESS,
        NO_PERMISSIONS
    }
}
