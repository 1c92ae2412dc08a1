/*
 * Lets a component receive a boolean error flag through a single setter.
 */
package com.vk.core.view.components.formitem

interface FormItemErrorable {
    fun setError(error: Boolean)
}
