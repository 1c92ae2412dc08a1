/*
 * Turns add or remove requests from a flow into a WatchLater action, but only for an authorized
 * user; otherwise each value is dropped.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.features.appfunctions.model.TvWatchLaterActionModel
import kotlinx.coroutines.flow.FlowCollector

class WatchLaterFlowCollector(
    private val feature: TvPlayerFeature
) : FlowCollector<TvWatchLaterActionModel> {

    override suspend fun emit(value: TvWatchLaterActionModel) {
        if (feature.authBridge.isAuthorized) {
            // ADD maps to true and REMOVE to false, and only this flag is dispatched.
            val isAdded = when (value) {
                TvWatchLaterActionModel.ADD -> true
                TvWatchLaterActionModel.REMOVE -> false
            }
            feature.dispatchAction(PlayerContract.Action.WatchLater(isAdded))
        }
    }
}
