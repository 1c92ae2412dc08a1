/*
 * A stateless callback that tells the given sign-up callbacks that login was skipped.
 */
package com.vk.auth.ui.fastlogin

import com.vk.auth.main.ExtendedSignUpCallbacks

internal object CloseScreenHandler : Function1<ExtendedSignUpCallbacks, Unit> {
    override fun invoke(p1: ExtendedSignUpCallbacks) {
        p1.onSkipLogin()
    }

}
