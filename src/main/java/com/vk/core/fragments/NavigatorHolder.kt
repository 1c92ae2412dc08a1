/*
 * Gives access to the FragmentNavigator owned by the implementing object.
 */
package com.vk.core.fragments

interface NavigatorHolder {
    fun getNavigator(): FragmentNavigator
}
