package com.vk.superapp.browser.ui

/**
 * A page's video asks to leave or enter full screen.
 */
interface FullscreenListener {
    fun onPortraitRequested()

    fun onLandscapeRequested()
}
