package com.vk.superapp.browser.ui.callback

/**
 * Asks the user for Android runtime permissions on behalf of the page.
 */
interface PermissionCallback {
    /**
     * [onGranted] runs when every permission was granted, [onDenied] with the denied ones otherwise.
     */
    fun requestPermissions(permissions: List<String>, onGranted: () -> Unit, onDenied: (List<String>) -> Unit)
}
