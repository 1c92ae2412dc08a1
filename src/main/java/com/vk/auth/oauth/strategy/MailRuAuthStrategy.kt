/*
 * Signs in through the Mail.ru SDK: onCreate opens a screen stat event and starts the login.
 * onActivityResult passes the returned intent to the SDK, whose callback forwards the OAuth token
 * to onSuccess or the error's text to onFailure.
 */
package com.vk.auth.oauth.strategy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import auth.oauth.AuthCallback
import auth.StatSender
import com.vk.auth.oauth.VkOAuthManager
import com.vk.stat.sak.scheme.SchemeStatSak
import ru.mail.auth.sdk.AuthError
import ru.mail.auth.sdk.AuthResult
import ru.mail.auth.sdk.MailRuAuthSdk
import ru.mail.auth.sdk.MailRuCallback

internal abstract class MailRuAuthStrategy(private val oauthManager: VkOAuthManager) : AuthCallback {

    private val statSender = StatSender(SchemeStatSak.EventScreen.OAUTH_MAIL)

    /**
     * Returns the SDK's own handled flag, or false if handling throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean =
        runCatching {
            MailRuAuthSdk.getInstance().handleActivityResult(
                requestCode,
                resultCode,
                intent,
                object : MailRuCallback<AuthResult, AuthError> {
                    override fun onResult(result: AuthResult) {
                        onSuccess(result.oAuthToken)
                    }

                    override fun onError(error: AuthError) {
                        onFailure(error.toString())
                    }
                }
            )
        }.getOrElse { false }

    /**
     * No disposable comes back from this call, so nothing here is tied to the activity's lifetime.
     */
    override fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
        statSender.startScreenEvent()
        oauthManager.startMailRuLogin(activity)
    }
}
