/*
 * Callback that reports an action's new on-screen bounds.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.graphics.Rect

internal fun interface ActionBoundsListener {
    fun onBoundsChanged(action: HorizontalAction, bounds: Rect)
}
