/*
 * Signs in through the OK SDK: onCreate opens a screen stat event and launches the login.
 * onActivityResult hands the result to an OkListener, which turns the launch parameters into an
 * access token for onSuccess or an error message for onFailure.
 */
package com.vk.auth.oauth.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import auth.oauth.AuthCallback
import auth.StatSender
import com.vk.auth.oauth.VkOAuthManager
import com.vk.oauth.ok.VkOkOauthManager
import com.vk.stat.sak.scheme.SchemeStatSak
import org.json.JSONObject
import ru.ok.android.sdk.OkListener
import ui.runOnActivityDestroyed

internal abstract class OkAuthStrategy(private val oauthManager: VkOAuthManager, context: Context) : AuthCallback {

    private val statSender = StatSender(SchemeStatSak.EventScreen.OAUTH_OK)

    /**
     * Exceptions during handling are caught and reported as false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean =
        runCatching {
            VkOkOauthManager.onOAuthCodeFlowResult(
                requestCode,
                resultCode,
                intent,
                object : OkListener {
                    override fun onSuccess(launchParams: JSONObject) {
                        // A successful callback that lacks access_token is still treated as a
                        // failure, with the whole JSON text as the message.
                        if (launchParams.has("access_token")) {
                            // The call is qualified with the outer class because a bare onSuccess
                            // here would resolve to the listener's own onSuccess.
                            this@OkAuthStrategy.onSuccess(launchParams.getString("access_token"))
                        } else {
                            onFailure(launchParams.toString())
                        }
                    }

                    override fun onError(error: String?) {
                        // A null error becomes an empty message.
                        onFailure(error.orEmpty())
                    }
                }
            )
        }.getOrElse { false }

    override fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
        statSender.startScreenEvent()
        oauthManager.startOkLogin(activity) { activity.finish() }.also { d ->
            activity.runOnActivityDestroyed { d.dispose() }
        }
    }
}
