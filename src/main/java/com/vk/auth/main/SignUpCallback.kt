package com.vk.auth.main

import com.vk.auth.api.models.AuthResult
import io.reactivex.rxjava3.core.Observable

/**
 * Takes over the auth a sign-up step has started, once the step has built it.
 */
interface SignUpCallback {
    fun handleAuth(auth: Observable<AuthResult>)
}
