/*
 * Describes one code field's current text, hint, one-based position and focus permission, with
 * default checks derived from them.
 */
package com.vk.auth.verification.base.ui

import kotlin.text.isNotEmpty

internal interface CodeFieldState {
    val adapterItemCount: Int?
    val hint: String
    val position: Int
    val text: String

    // Positions are counted from one.
    fun isFirstItem(): Boolean = position == 1

    fun canRequestFocus(): Boolean

    fun hasHint(): Boolean = hint.isNotBlank()

    fun hasText(): Boolean = text.isNotEmpty()
}
