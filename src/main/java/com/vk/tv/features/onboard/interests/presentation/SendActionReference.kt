/*
 * Lets a TvInterestsOnboardFragment be passed wherever an action callback is expected, so invoking
 * the callback with any action forwards it unchanged to the fragment's dispatch.
 */
package com.vk.tv.features.onboard.interests.presentation

internal class SendActionReference(private val receiver: TvInterestsOnboardFragment) :
    (TvInterestsOnboardAction) -> Unit {

    override fun invoke(action: TvInterestsOnboardAction) {
        dispatchAction(action)
    }

    private fun dispatchAction(action: TvInterestsOnboardAction) {
        receiver.dispatch(action)
    }
}
