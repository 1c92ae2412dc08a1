package com.vk.tv.features.menu.presentation.domain

/**
 * The fragment holding the side menu and the screen stack beside it; a screen opened there closes
 * itself through it.
 */
interface MenuController {

    /**
     * Removes the top screen of the stack beside the menu.
     */
    fun popScreen()

    /**
     * Tells the menu that the screen beside it was closed, so it can take focus back.
     */
    fun onScreenClosed()
}
