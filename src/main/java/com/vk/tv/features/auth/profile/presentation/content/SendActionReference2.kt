/*
 * Function object around the profile feature: invoking it with an action forwards that same
 * action, unchanged, to the feature's dispatch method.
 */
package com.vk.tv.features.auth.profile.presentation.content

import com.vk.tv.features.auth.profile.presentation.TvProfileAction
import com.vk.tv.features.auth.profile.presentation.TvProfileFeature

/**
 * Forwards an action to [TvProfileFeature.sendAction].
 */
class SendActionReference2(
    private val receiver: TvProfileFeature
) : (TvProfileAction) -> Unit {
    override fun invoke(action: TvProfileAction) {
        receiver.dispatch(action)
    }
}
