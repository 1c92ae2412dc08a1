package com.vk.superapp.browser.internal.ui.menu.action

/**
 * Changes the built menu: an action it [accepts] is replaced by what [transform] gives, or left out
 * when that is null.
 */
internal interface ActionFilter {
    fun accepts(item: MenuAction): Boolean

    fun transform(item: MenuAction): MenuAction?
}
