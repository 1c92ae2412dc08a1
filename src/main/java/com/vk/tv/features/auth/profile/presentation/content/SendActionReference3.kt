/*
 * Lets the profile feature be passed where a (TvProfileAction) -> Unit is expected; each
 * invocation calls dispatch with the given action.
 */
package com.vk.tv.features.auth.profile.presentation.content

import com.vk.tv.features.auth.profile.presentation.TvProfileAction
import com.vk.tv.features.auth.profile.presentation.TvProfileFeature

/**
 * Forwards an action to [TvProfileFeature.sendAction].
 */
class SendActionReference3(
    private val receiver: TvProfileFeature
) : (TvProfileAction) -> Unit {
    override fun invoke(action: TvProfileAction) {
        receiver.dispatch(action)
    }
}
