/*
 * Receives navigation events; implementers must handle fragment replacement and entry removal.
 */
package com.vk.core.fragments

interface NavigationListener {
    /**
     * Does nothing unless overridden.
     */
    fun navigate(entry: FragmentEntry?, clearStack: Boolean, animated: Boolean) = Unit
    fun replaceFragment(from: FragmentImpl?, to: FragmentImpl?, animated: Boolean, onComplete: () -> Unit)
    fun removeEntry(entry: FragmentEntry?)
}
