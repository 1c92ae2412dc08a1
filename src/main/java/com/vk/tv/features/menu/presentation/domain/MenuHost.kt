package com.vk.tv.features.menu.presentation.domain

import kotlinx.coroutines.flow.StateFlow

/**
 * The fragment that holds the side menu and the screens opened beside it. Those screens read the
 * menu width from it to pad themselves.
 */
interface MenuHost {

    /**
     * The current menu width in pixels, used as the left padding of the screen beside the menu.
     */
    fun getPaddingFlow(): StateFlow<Int>
}
