/*
 * Focus outcomes passed to players through setPlaybackCallback: three kinds of loss and a regain.
 */
package com.vk.dratavan.autoplay

sealed class AutoPlayState {

    sealed class FocusLossState : AutoPlayState() {

        object TransientFocusLoss : FocusLossState()

        object DuckedFocusLoss : FocusLossState()

        object PermanentFocusLoss : FocusLossState()
    }

    object FocusGainedState : AutoPlayState()
}
