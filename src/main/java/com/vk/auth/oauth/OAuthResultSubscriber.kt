/*
 * Turns the end of an authentication Maybe into a call to onFinished on each listener, through
 * SignUpLibrary.forEachListener. Success passes SealedState.Secondary and error passes
 * SealedState.Primary.
 */
package com.vk.auth.oauth

import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.SignUpCallbacks
import com.vk.auth.main.SignUpLibrary
import io.reactivex.rxjava3.observers.DisposableMaybeObserver
import core.state.SealedState

internal class OAuthResultSubscriber : DisposableMaybeObserver<AuthResult>() {

    override fun onSuccess(result: AuthResult) {
        SignUpLibrary.forEachListener(OAuthSuccessRouteAction)
    }

    override fun onError(e: Throwable) {
        SignUpLibrary.forEachListener(OAuthErrorRouteAction)
    }

    /**
     * A Maybe that completes without a value notifies no listener.
     */
    override fun onComplete() = Unit

    private object OAuthSuccessRouteAction : (SignUpCallbacks) -> Unit {

        override fun invoke(callbacks: SignUpCallbacks) {
            callbacks.onFinished(SealedState.Secondary)
        }
    }

    private object OAuthErrorRouteAction : (SignUpCallbacks) -> Unit {
        override fun invoke(callbacks: SignUpCallbacks) {
            callbacks.onFinished(SealedState.Primary)
        }
    }
}
