/*
 * Wraps a TvProfileFeature as a (ProfileAction) -> Unit callback; each invocation forwards the
 * given action, unchanged, to the feature's dispatch.
 */
package com.vk.tv.features.auth.profile.presentation.content

import com.vk.tv.features.auth.profile.presentation.ProfileAction
import com.vk.tv.features.auth.profile.presentation.TvProfileFeature

class TvProfileSendActionRefB(private val receiver: TvProfileFeature) : (ProfileAction) -> Unit {

    private fun onAction(action: ProfileAction) {
        receiver.dispatch(action)
    }

    override fun invoke(p1: ProfileAction) {
        onAction(p1)
    }
}
