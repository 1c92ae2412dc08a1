package com.vk.superapp.browser.internal.ui.identity.fragments

/**
 * Loads the user's identity card for the card screen again (after a failed load).
 */
internal interface IdentityCardLoader {
    fun reload()
}
