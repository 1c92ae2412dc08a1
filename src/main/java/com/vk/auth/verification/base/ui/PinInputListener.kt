package com.vk.auth.verification.base.ui

/**
 * Paste callbacks pass isPaste = true; typed text passes false.
 */
internal interface PinInputListener {
    /**
     * Called when text was inserted into given position.
     */
    fun onInput(text: String, position: Int, isPaste: Boolean)

    /**
     * Called when deleting action was triggered.
     */
    fun onDelete(position: Int)
}
