/*
 * An error consumer that logs the Throwable through AppLogger2 and then passes it to the router
 * callback's onError.
 */
package com.vk.superapp.browser.internal.ui.scopes

import com.vk.superapp.bridges.SuperappUiRouterBridge.RouterCallback
import com.vk.superapp.core.utils.AppLogger2

internal class ScopeErrorHandler(
    private val callback: RouterCallback
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        AppLogger2.e(throwable)
        callback.onError(throwable)
    }
}
