package com.vk.superapp.browser.internal.delegates.presenters

/**
 * What the browser screen was opened with: the page's address and the mini app's id.
 */
class PresenterConfig(
    val url: String?,
    val appId: Long,
)
