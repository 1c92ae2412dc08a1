/*
 * Turns PincodeStore into an action callback. Every action passed to invoke goes unchanged to
 * store.dispatch.
 */
package com.vk.tv.features.auth.profile.pincode.presentation

class PincodeSendActionRefB(
    private val store: PincodeStore,
) : (PincodeAction) -> Unit {

    fun forwardAction(action: PincodeAction) {
        store.dispatch(action)
    }

    override fun invoke(p1: PincodeAction) {
        forwardAction(p1)
    }
}
