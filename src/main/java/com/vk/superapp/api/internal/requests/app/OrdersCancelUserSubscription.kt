package com.vk.superapp.api.internal.requests.app

/**
 * orders.cancelUserSubscription: the server answers 1 when the subscription is cancelled.
 */
class OrdersCancelUserSubscription {
    enum class CancelResult {
        SUCCESS,
        FAILURE
    }
}
