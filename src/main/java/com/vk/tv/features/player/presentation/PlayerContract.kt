package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.features.appfunctions.model.TvAuthorSubscriptionActionModel

/**
 * Requests that reach the player feature from outside its controls (the assistant's app
 * functions).
 */
interface PlayerContract {
    sealed interface Action {
        data class AuthorSubscription(val isSubscribed: Boolean, val model: TvAuthorSubscriptionActionModel) : Action
        data class WatchLater(val isAdded: Boolean) : Action
        data class Profile(val profile: TvProfile) : Action
    }
}
