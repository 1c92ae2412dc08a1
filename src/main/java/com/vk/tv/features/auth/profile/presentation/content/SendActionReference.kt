/*
 * Wraps the profile feature as a (TvProfileAction) -> Unit function object; each call passes the
 * action unchanged to the feature's dispatch.
 */
package com.vk.tv.features.auth.profile.presentation.content

import com.vk.tv.features.auth.profile.presentation.TvProfileAction
import com.vk.tv.features.auth.profile.presentation.TvProfileFeature

/**
 * Forwards an action to [TvProfileFeature.sendAction].
 */
class SendActionReference(
    private val receiver: TvProfileFeature
) : (TvProfileAction) -> Unit {
    override fun invoke(action: TvProfileAction) {
        receiver.dispatch(action)
    }
}
