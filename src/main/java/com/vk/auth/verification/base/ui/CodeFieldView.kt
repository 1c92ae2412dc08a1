/*
 * Operations one code field offers to its owner, letting callers act on a field without touching
 * its EditText.
 */
package com.vk.auth.verification.base.ui

import android.view.View

internal interface CodeFieldView {

    fun getView(): View

    fun setText(text: String)

    fun requestFocus(): Boolean

    fun focusField(): Boolean

    fun hasText(): Boolean

    fun setHighlighted(highlighted: Boolean)

    fun setEnabled(enabled: Boolean)
}
