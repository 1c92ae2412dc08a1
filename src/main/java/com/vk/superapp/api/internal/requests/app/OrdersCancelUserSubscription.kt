/*
 * Cancels one subscription of a mini app. The init block adds app_id and subscription_id, and
 * parseResponse turns the answer into a CancelResult.
 */
package com.vk.superapp.api.internal.requests.app

import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

/**
 * orders.cancelUserSubscription: the server answers 1 when the subscription is cancelled.
 */
class OrdersCancelUserSubscription(appId: Int, subscriptionId: Int) :
    RequestExecutor<OrdersCancelUserSubscription.CancelResult>("orders.cancelUserSubscription") {

    init {
        addIntParam("app_id", appId)
        addIntParam("subscription_id", subscriptionId)
    }

    /**
     * Any response other than 1, including a missing one, gives FAILURE.
     */
    override fun parseResponse(json: JSONObject): CancelResult =
        if (json.optInt("response") == 1) CancelResult.SUCCESS else CancelResult.FAILURE

    enum class CancelResult {
        SUCCESS,
        FAILURE
    }
}
