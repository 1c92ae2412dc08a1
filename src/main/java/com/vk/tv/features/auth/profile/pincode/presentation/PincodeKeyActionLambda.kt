/*
 * A no-argument callback that sends PincodeAction.EraseDigit through the dispatch function it was
 * built with, once per invoke.
 */
package com.vk.tv.features.auth.profile.pincode.presentation

class PincodeKeyActionLambda(
    private val dispatchAction: (PincodeAction) -> Unit,
) : () -> Unit {

    fun dispatch() {
        dispatchAction(PincodeAction.EraseDigit)
    }

    override fun invoke() {
        dispatch()
    }
}
