/*
 * Router contract for removing entries and switching between fragments; navigateTo is optional and
 * does nothing unless an implementation overrides it.
 */
package com.vk.core.fragments

interface FragmentRouter {
    fun removeEntry(entry: FragmentEntry?)
    fun switchTo(from: FragmentImpl?, to: FragmentImpl, forward: Boolean, onSwitched: () -> Unit)
    fun navigateTo(entry: FragmentEntry, forward: Boolean, afterStackSwitch: Boolean) = Unit
}
