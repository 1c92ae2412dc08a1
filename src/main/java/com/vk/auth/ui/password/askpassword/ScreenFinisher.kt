/*
 * A stateless function object that calls onCancel on the sign-up callbacks passed to it.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.auth.main.ExtendedSignUpCallbacks

internal object ScreenFinisher : (ExtendedSignUpCallbacks) -> Unit {
    override fun invoke(callbacks: ExtendedSignUpCallbacks) {
        callbacks.onCancel()
    }
}
