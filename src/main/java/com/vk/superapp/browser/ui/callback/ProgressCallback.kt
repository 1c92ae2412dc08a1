package com.vk.superapp.browser.ui.callback

/**
 * The browser host as the web client sees it: it asks for permissions and hears when the page has
 * loaded.
 */
interface ProgressCallback : PermissionCallback {
    fun onPageLoaded()
}
