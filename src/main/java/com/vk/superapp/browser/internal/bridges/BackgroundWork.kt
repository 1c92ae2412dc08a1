/*
 * Lists three background-work states: allowed, forbidden and partially allowed.
 */
package com.vk.superapp.browser.internal.bridges

internal enum class BackgroundWork {
    ALLOWED,
    FORBIDDEN,
    PARTIALLY_ALLOWED;
}
