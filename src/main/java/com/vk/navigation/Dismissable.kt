package com.vk.navigation

/**
 * Something shown on screen that can be closed from outside.
 */
interface Dismissable {
    fun dismiss(animated: Boolean)
}
