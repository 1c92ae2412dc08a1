/*
 * A reusable no-argument callback object; every call hands the fixed Click action to the stored
 * dispatcher.
 */
package com.vk.tv.features.auth.profile.presentation.content

import com.vk.tv.features.auth.profile.presentation.TvProfileAction

/**
 * Sends [TvProfileAction.Click] to [dispatchAction].
 */
class DispatchActionLambda(
    private val dispatchAction: (TvProfileAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        dispatchAction(TvProfileAction.Click)
    }
}
