package com.vk.tv.utils.state.impl

import com.vk.tv.base.auth.TvAuthBridge
import repositories.SubscriptionsRepository
import userstate.UserStateChangeListener

/**
 * The user-state listener over the auth bridge and the subscriptions repository.
 */
class TvUserStateChangeListenerImpl(
    private val authBridge: TvAuthBridge,
    private val profileRepository: SubscriptionsRepository,
) : UserStateChangeListener
