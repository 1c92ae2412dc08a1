/*
 * A no-argument callback that sends PincodeAction.ConfirmTooManyAttempts through the given
 * dispatch function each time it is invoked.
 */
package com.vk.tv.features.auth.profile.pincode.presentation

class TooManyAttemptsConfirmAction(
    private val dispatchAction: (PincodeAction) -> Unit,
) : () -> Unit {

    fun dispatch() {
        dispatchAction(PincodeAction.ConfirmTooManyAttempts)
    }

    override fun invoke() {
        dispatch()
    }
}
