/*
 * Marks the request as requiring auth and clears its state when the account bridge reports no
 * authorized user.
 */
package com.vk.api.request.coroutine

import com.vk.bridges.AccountBridgeHolder

fun <T> applyDefaults(request: CoroutineApiRequest<T>): CoroutineApiRequest<T> {
    if (!AccountBridgeHolder.lazyBridge().value.isAuthorized) {
        request.applyRequiresAuth(true)
        request.clearState()
    }
    return request
}
