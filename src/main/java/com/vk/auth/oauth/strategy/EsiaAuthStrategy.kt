/*
 * Drives the ESIA sign-in for an abstract AuthCallback: onCreate opens a screen stat event and
 * launches the ESIA flow. Later, onActivityResult decodes the returned intent and routes it to
 * onSuccess or onFailure. The disposable from the launch lives only as long as the hosting
 * activity.
 */
package com.vk.auth.oauth.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import auth.oauth.AuthCallback
import auth.StatSender
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.esia.VkEsiaAuthResult
import com.vk.auth.oauth.esia.VkEsiaOauthManager
import com.vk.stat.sak.scheme.SchemeStatSak
import common.R
import com.vk.log.L as Logger
import ui.runOnActivityDestroyed

internal abstract class EsiaAuthStrategy(
    private val oauthManager: VkOAuthManager,
    private val context: Context
) : AuthCallback {

    private val statSender = StatSender(SchemeStatSak.EventScreen.OAUTH_ESIA)

    /**
     * Returns true for Success and Fail, which tells the caller the intent was consumed. An
     * Invalid result is ignored and yields false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        val r = VkEsiaOauthManager.onActivityResult(requestCode, resultCode, intent)
        Logger.d("Esia result: $r")
        when (r) {
            is VkEsiaAuthResult.Success -> {
                statSender.logScreenHidden()
                onSuccess(r.authCode)
            }
            is VkEsiaAuthResult.Fail -> {
                statSender.logScreenShown()
                onFailure(context.getString(R.string.vk_common_network_error))
            }
            VkEsiaAuthResult.Invalid -> {
                // do nothing
            }
        }
        return r != VkEsiaAuthResult.Invalid
    }

    override fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
        statSender.startScreenEvent()
        // The callback finishes the activity. The returned disposable is disposed when the
        // activity is destroyed, so the flow does not outlive its host.
        oauthManager.authorizeViaEsia(activity) { activity.finish() }.also { d ->
            activity.runOnActivityDestroyed { d.dispose() }
        }
    }
}
