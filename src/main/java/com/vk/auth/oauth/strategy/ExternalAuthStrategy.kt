/*
 * Runs the VK external-app sign-in and turns its result into a JalsaVelInfo profile rather than an
 * auth code. onCreate starts the flow through VkOAuthManager and ties its disposable to the
 * activity's lifetime. onActivityResult decodes the intent, then hands a success to the abstract
 * onJalsaVelInfo and a failure to onFailure with a network-error message.
 */
package com.vk.auth.oauth.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import auth.oauth.AuthCallback
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.vk.VkExternalOauthManager
import com.vk.auth.oauth.vk.VkExternalOauthResult
import com.vk.jalsavel.JalsaVelInfo
import common.R
import ui.runOnActivityDestroyed

internal abstract class ExternalAuthStrategy(private val oauthManager: VkOAuthManager, val context: Context): AuthCallback {

    /**
     * Any exception thrown while decoding or dispatching is caught and reported as false, the same
     * answer an Invalid result gives.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean =
        runCatching {
            val result = VkExternalOauthManager.onActivityResult(requestCode, resultCode, intent)
            when (result) {
                is VkExternalOauthResult.Success -> {
                    // The result carries a single avatar, so the same value fills the 50, 100 and
                    // 200 photo sizes.
                    onJalsaVelInfo(
                        JalsaVelInfo(
                            result.userId,
                            result.uuid,
                            token = result.token,
                            phone = result.phone,
                            expireTime = result.expireTime,
                            firstName = result.firstName,
                            lastName = result.lastName,
                            photo50 = result.avatar,
                            photo100 = result.avatar,
                            photo200 = result.avatar
                        )
                    )
                }
                is VkExternalOauthResult.Fail -> onFailure(context.getString(R.string.vk_common_network_error))
                VkExternalOauthResult.Invalid -> {
                } // do nothing
            }
            result != VkExternalOauthResult.Invalid
        }.getOrElse { false }

    /**
     * This does nothing. This strategy delivers its result through onJalsaVelInfo rather than an
     * auth code.
     */
    override fun onSuccess(code: String, redirectUri: String?) {}

    /**
     * Receives the profile built from a successful external sign-in. Subclasses must implement it,
     * because onSuccess does nothing on this path.
     */
    abstract fun onJalsaVelInfo(info: JalsaVelInfo)

    override fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
        oauthManager.startVkExternalAuth(activity, savedInstanceState) { activity.finish() }.also { d ->
            activity.runOnActivityDestroyed { d.dispose() }
        }
    }
}
