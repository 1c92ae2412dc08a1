/*
 * Receives text input and delete presses from code fields, keyed by field position.
 */
package com.vk.auth.verification.base.ui

internal interface OnCodeInputListener {
    fun onInput(text: String, position: Int, isFromCodePaste: Boolean)
    fun onDelete(position: Int)
}
