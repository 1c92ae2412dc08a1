/*
 * Holds the profile feature and acts as an action callback, delegating each received action
 * directly to the feature's dispatch method.
 */
package com.vk.tv.features.auth.profile.presentation.content

import com.vk.tv.features.auth.profile.presentation.TvProfileAction
import com.vk.tv.features.auth.profile.presentation.TvProfileFeature

/**
 * Forwards an action to [TvProfileFeature.sendAction].
 */
class SendActionReference5(
    private val receiver: TvProfileFeature
) : (TvProfileAction) -> Unit {
    override fun invoke(action: TvProfileAction) {
        receiver.dispatch(action)
    }
}
