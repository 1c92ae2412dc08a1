package com.vk.superapp.browser.ui.router

/**
 * Where a mini app shares to.
 */
interface ShareTarget {
    /** The user granted [resultScopes]. */
    fun onSuccess(resultScopes: List<String>)

    fun onCancel()

    fun onError(error: Throwable)
}
