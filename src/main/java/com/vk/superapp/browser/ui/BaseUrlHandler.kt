package com.vk.superapp.browser.ui

/**
 * Decides which links the browser screen's web view opens itself: false keeps a link in the web
 * view, true means the handler took it. The base handler keeps every link.
 */
open class BaseUrlHandler(val fragment: BaseBrowserFragment) {

    open fun shouldOverrideUrl(url: String?): Boolean = false
}
