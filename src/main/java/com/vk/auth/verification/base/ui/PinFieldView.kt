package com.vk.auth.verification.base.ui

import android.view.View

/**
 * Operations that callers use to drive a single PIN field, implemented by PinAdapter's view holder
 * over its edit text.
 */
internal interface PinFieldView {
    fun focusField(): Boolean
    fun requestFocus(): Boolean
    fun setHighlighted(isHighlighted: Boolean)
    fun getCursorPosition(): Int
    fun setText(text: String)
    fun getView(): View
    fun setEnabled(enabled: Boolean)
    fun isNotEmpty(): Boolean
}
