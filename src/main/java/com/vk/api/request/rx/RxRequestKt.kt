/*
 * If the account is not authorized, marks the request as requiring auth and resets its state.
 */
package com.vk.api.request.rx

import com.vk.bridges.AccountBridgeHolder

fun <T : Any> applyDefaults(request: RxApiRequest<T>): RxApiRequest<T> {
    if (!AccountBridgeHolder.bridge().isAuthorized) {
        request.setRequiresAuth(true)
        request.reset()
    }
    return request
}
