/*
 * Turns subscribe or unsubscribe requests from a flow into an AuthorSubscription action, but only
 * for an authorized user; otherwise each value is dropped.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.features.appfunctions.model.TvAuthorSubscriptionActionModel
import kotlinx.coroutines.flow.FlowCollector

class AuthorSubscriptionFlowCollector(
    private val feature: TvPlayerFeature
) : FlowCollector<TvAuthorSubscriptionActionModel> {

    override suspend fun emit(value: TvAuthorSubscriptionActionModel) {
        if (feature.authBridge.isAuthorized) {
            // SUBSCRIBE maps to true and UNSUBSCRIBE to false; the original value is passed along
            // as well.
            val isSubscribed = when (value) {
                TvAuthorSubscriptionActionModel.SUBSCRIBE -> true
                TvAuthorSubscriptionActionModel.UNSUBSCRIBE -> false
            }
            feature.dispatchAction(PlayerContract.Action.AuthorSubscription(isSubscribed, value))
        }
    }
}
