/*
 * A (TvProfileAction) -> Unit wrapper over the profile feature that forwards every action it
 * receives, as is, to dispatch.
 */
package com.vk.tv.features.auth.profile.presentation.content

import com.vk.tv.features.auth.profile.presentation.TvProfileAction
import com.vk.tv.features.auth.profile.presentation.TvProfileFeature

/**
 * Forwards an action to [TvProfileFeature.sendAction].
 */
class SendActionReference4(
    private val receiver: TvProfileFeature
) : (TvProfileAction) -> Unit {
    override fun invoke(action: TvProfileAction) {
        receiver.dispatch(action)
    }
}
