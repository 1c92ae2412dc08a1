/*
 * Contract for toggling an active flag; the default isActive always reports true unless
 * overridden.
 */
package com.vk.navigation

interface ActiveState {
    fun isActive(): Boolean {
        return true
    }

    fun setActive(isActive: Boolean)
}
