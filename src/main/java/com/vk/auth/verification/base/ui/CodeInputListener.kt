/*
 * Callback for cell text changes and backspace presses, keyed by cell position.
 */
package com.vk.auth.verification.base.ui

interface CodeInputListener {
    fun onBackspace(position: Int)
    fun onDigitChanged(digit: String, position: Int)
}
