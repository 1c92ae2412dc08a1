package com.vk.auth.oauth.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.esia.VkEsiaAuthResult
import com.vk.auth.oauth.esia.VkEsiaOauthManager
import common.R
import ui.runOnActivityDestroyed

/**
 * The ESIA sign-in of the OAuth manager as an [OAuthStrategy]: started from the attached fragment
 * (so the result comes back to it), else from the activity; the auth code is handed to [onSuccess]
 * with an empty secret.
 */
abstract class BaseOAuthStrategy(
    private val oAuthManager: VkOAuthManager,
    private val context: Context,
) : OAuthStrategy {

    private var fragment: Fragment? = null

    override fun attach(fragment: Fragment) {
        this.fragment = fragment
    }

    override fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
        val fragment = fragment
        val start = if (fragment != null) {
            oAuthManager.authorizeViaEsiaFromFragment(fragment) {}
        } else {
            oAuthManager.authorizeViaEsia(activity) {}
        }
        activity.runOnActivityDestroyed { start.dispose() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return when (val result = VkEsiaOauthManager.onActivityResult(requestCode, resultCode, data)) {
            is VkEsiaAuthResult.Success -> {
                onSuccess(result.authCode, "")
                true
            }
            is VkEsiaAuthResult.Fail -> {
                onError(context.getString(R.string.vk_common_network_error))
                true
            }
            VkEsiaAuthResult.Invalid -> false
        }
    }
}
