/*
 * Contract that turns an ActionsRequest into a list of MenuAction values.
 */
package com.vk.superapp.browser.internal.ui.menu.action

internal interface ActionsProvider {

    fun provideActions(request: ActionsRequest): List<MenuAction>
}
