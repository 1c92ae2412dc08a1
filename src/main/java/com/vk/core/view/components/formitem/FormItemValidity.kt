/*
 * Lets a component receive a boolean validity flag through a single setter.
 */
package com.vk.core.view.components.formitem

interface FormItemValidity {
    fun setValid(valid: Boolean)
}
