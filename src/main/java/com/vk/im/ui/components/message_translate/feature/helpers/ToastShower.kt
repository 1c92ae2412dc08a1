package com.vk.im.ui.components.message_translate.feature.helpers

/**
 * Shows a toast with the given message.
 */
interface ToastShower {

    /**
     * Lets callers show messages without holding a Context themselves.
     */
    fun showToast(message: String)
}
