package com.vk.tv.utils.state.impl

import com.vk.tv.base.auth.TvAuthBridge
import rxrepositories.SubscriptionsRepository
import userstate.RxUserStateChangeListener

/**
 * The Rx user-state listener over the auth bridge and the Rx subscriptions repository.
 */
class RxTvUserStateChangeListener(
    private val authBridge: TvAuthBridge,
    private val rxProfileRepository: SubscriptionsRepository,
) : RxUserStateChangeListener
