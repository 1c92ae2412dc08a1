/*
 * Wraps another API instance, forwarding all members to it by Kotlin delegation and overriding two
 * of them. b() records the auth start in the registration funnel. e() shows the captcha through a
 * CaptchaStore, reads the resulting key and passes it to the callback. That callback is wrapped so
 * the funnel also records whether the captcha was filled.
 */
package com.vk.auth.main

import com.vk.api.sdk.r_2
import com.vk.api.sdk.utils.o
import com.vk.auth.captcha.CaptchaStore
import com.vk.auth.internal.AuthInternalProvider
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.core.utils.ExecutionUtils

internal class CaptchaAwareVkApi(
    private val delegate: r_2
) : r_2 by delegate {

    private val captchaStore = CaptchaStore()

    override fun b() {
        RegistrationFunnel.authStart()
    }

    override fun e(captcha: r_2.b_2, callback: r_2.a_2<String>) {
        // When wrappers are nested, the call is forwarded inward, so only the innermost wrapper
        // shows the captcha and records funnel events.
        if (delegate is CaptchaAwareVkApi) {
            delegate.e(captcha, callback)
            return
        }

        ExecutionUtils.execute {
            RegistrationFunnel.showCaptcha()
        }
        val getter = RetryCallback(callback, callback.b())
        captchaStore.showCaptcha(AuthInternalProvider.instance.getAppContext(), captcha)
        o.a()
        // The key is read back from the store after the show call returns; a null key is routed to
        // a() rather than d().
        deliverCaptchaSid(getter)
    }

    private fun deliverCaptchaSid(callback: r_2.a_2<String>) {
        val captchaSid = captchaStore.getCaptchaKey()
        if (captchaSid != null) {
            callback.d(captchaSid)
        } else {
            callback.a()
        }
    }

    /**
     * Forwards each result to the wrapped callback first, then records captchaFilled as true for
     * d() and false for a().
     */
    private class RetryCallback(private val callback: r_2.a_2<String>, e: r_2.e_2) : r_2.a_2<String>(e) {

        override fun a() {
            callback.a()
            RegistrationFunnel.captchaFilled(false)
        }

        override fun d(t: String) {
            callback.d(t)
            RegistrationFunnel.captchaFilled(true)
        }
    }
}
