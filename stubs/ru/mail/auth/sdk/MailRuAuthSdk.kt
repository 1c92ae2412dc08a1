// Stand-in for ru.mail:auth-sdk-pub (Mail.ru sign-in SDK, not served by any registry): only the
// members the app calls. It signs no one in: startLogin does nothing and no result is ever handled.
package ru.mail.auth.sdk

import android.app.Activity
import android.content.Intent

class MailRuAuthSdk private constructor() {

    val oAuthParams: OAuthParams = OAuthParams(clientId = "", redirectUrl = "")

    fun startLogin(activity: Activity, urlParams: Map<String, String>) = Unit

    /**
     * No login is ever started, so no activity result belongs to this SDK.
     */
    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callback: MailRuCallback<AuthResult, AuthError>,
    ): Boolean = false

    companion object {
        private val instance = MailRuAuthSdk()

        @JvmStatic
        fun getInstance(): MailRuAuthSdk = instance
    }
}
