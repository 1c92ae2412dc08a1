/*
 * Lets a component take a no-argument callback and report whether it supports an active action.
 */
package com.vk.core.view.components.formitem

interface FormItemActionable {
    fun setOnActiveStateChangeListener(listener: () -> Unit)
    fun isSupportActiveAction(): Boolean
}
