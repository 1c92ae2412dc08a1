/*
 * Callback that receives the on-screen bounds measured for one "other" action.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.graphics.Rect

internal interface ActionPositionListener {
    fun onActionBounds(action: OtherAction, rect: Rect)
}
