package com.vk.auth.verification.base.ui

/**
 * Callback receiving each field's text edits and delete presses by position.
 */
internal interface InputListener {
    fun onTextChanged(text: String, position: Int)
    fun onBackspace(position: Int)
}
