package com.vk.superapp.browser.internal.ui.menu.action

import android.graphics.Rect

/**
 * Hears a list action together with the on-screen bounds of its row, for a hint anchored there.
 */
internal fun interface OtherActionListener {
    fun onActionClick(action: OtherAction, bounds: Rect)
}
