package com.vk.toggle.internal

/**
 * What ToggleManager routes to its setup-phase and running-phase managers alike.
 */
interface ToggleManagerApi {

    fun isEnabledGlobally(): Boolean

    fun refresh()
}
