package com.vk.superapp.browser.internal.ui.scopes

import com.vk.superapp.browser.ui.router.RouterCallback
import com.vk.superapp.core.utils.WebLogger

internal class ScopeErrorHandler(
    private val callback: RouterCallback
) : (Throwable) -> Unit {

    /**
     * Logs first, then hands the error to the router. ManagerErrorHandler only forwards.
     */
    override fun invoke(throwable: Throwable) {
        WebLogger.e(throwable)
        callback.onError(throwable)
    }
}
