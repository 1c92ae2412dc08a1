/*
 * A no-argument callback that dispatches SetTooManyAttemptsDialogVisible with false on each
 * invoke, asking for the too-many-attempts dialog to be hidden.
 */
package com.vk.tv.features.auth.profile.pincode.presentation

class TooManyAttemptsHideAction(
    private val dispatchAction: (PincodeAction) -> Unit,
) : () -> Unit {

    fun dispatch() {
        dispatchAction(PincodeAction.SetTooManyAttemptsDialogVisible(false))
    }

    override fun invoke() {
        dispatch()
    }
}
