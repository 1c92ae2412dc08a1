/*
 * Contract for one code-digit cell: highlight, focus, fill, enable it, and expose its view.
 */
package com.vk.auth.verification.base.ui

import android.view.View

interface CodeDigitView {
    fun setHighlighted(highlight: Boolean)
    fun focusField(): Boolean
    fun hasText(): Boolean
    fun setText(text: String)
    fun requestFocus(): Boolean
    fun setEnabled(enabled: Boolean)
    fun getView(): View
}
