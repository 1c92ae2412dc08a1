/*
 * An error consumer that passes any Throwable straight to the router callback's onError without
 * logging it.
 */
package com.vk.superapp.browser.internal.ui.scopes

import com.vk.superapp.bridges.SuperappUiRouterBridge.RouterCallback

internal class ManagerErrorHandler(
    private val callback: RouterCallback
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        callback.onError(throwable)
    }
}
