/*
 * A no-argument callback that dispatches ProfileAction.ShowQuitSheet through the supplied function
 * each time it is invoked.
 */
package com.vk.tv.features.auth.profile.presentation.content

import com.vk.tv.features.auth.profile.presentation.ProfileAction

class TvProfileDispatchLambda(private val dispatchAction: (ProfileAction) -> Unit) : () -> Unit {

    override fun invoke() {
        dispatchAction(ProfileAction.ShowQuitSheet)
    }
}
