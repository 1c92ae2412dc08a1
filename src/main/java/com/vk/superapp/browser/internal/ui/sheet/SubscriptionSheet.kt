package com.vk.superapp.browser.internal.ui.sheet

/**
 * The subscription sheet as its host sees it: it can show that the subscription failed.
 */
fun interface SubscriptionSheet {
    fun showError()

    interface Listener {
        fun onConfirm()

        fun onDismiss()
    }
}
