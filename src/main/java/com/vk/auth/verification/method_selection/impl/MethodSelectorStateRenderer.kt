/*
 * Render target that the presenter calls with each state to display.
 */
package com.vk.auth.verification.method_selection.impl

internal interface MethodSelectorStateRenderer {

    fun setState(state: MethodSelectorState)

}
