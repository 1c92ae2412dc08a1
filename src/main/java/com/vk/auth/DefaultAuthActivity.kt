package com.vk.auth

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.main.SignUpData
import com.vk.auth.main.SignUpLibrary
import com.vk.auth.oauth.VkOAuthRouterInfo

/**
 * The activity that hosts the sign-in screens. What it is to show comes in its intent, put there by
 * the helpers of its companion; an outer-service sign-in is started as the activity opens.
 */
open class DefaultAuthActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val oAuthInfo = intent.getParcelableExtra<VkOAuthRouterInfo>(KEY_OAUTH_ROUTER_INFO)
        if (savedInstanceState == null && oAuthInfo != null) {
            AuthInternalProvider.getOAuthDelegate().startOAuth(oAuthInfo.service, this, oAuthInfo.args)
        }
    }

    /** The sign-in ended: every sign-up listener gets the result, and the activity closes. */
    open fun handleAuthResult(authResult: AuthResult) {
        SignUpLibrary.forEachListener { it.onAuthSuccess(authResult) }
        finish()
    }

    /** The data a sign-up saved for user [userId] goes to every sign-up listener. */
    open fun handleSignUpData(userId: Long, signUpData: SignUpData) {
        SignUpLibrary.forEachListener { it.onSignUpDataSaved(userId, signUpData) }
    }

    companion object {
        private const val KEY_OAUTH_ROUTER_INFO = "oauthRouterInfo"
        private const val KEY_EXTEND_TOKEN_DATA = "extendTokenData"
        private const val KEY_TRACKING_ELEMENTS = "trackingElements"
        private const val KEY_VALIDATE_PHONE_ROUTER_INFO = "validatePhoneRouterInfo"

        internal fun addOAuthRouterInfo(intent: Intent, info: VkOAuthRouterInfo): Intent =
            intent.putExtra(KEY_OAUTH_ROUTER_INFO, info)

        internal fun putOAuthRouterInfo(intent: Intent, info: VkOAuthRouterInfo): Intent = addOAuthRouterInfo(intent, info)

        fun putExtraData(intent: Intent, data: VkExtendTokenData): Intent = intent.putExtra(KEY_EXTEND_TOKEN_DATA, data)

        fun putTrackingElements(intent: Intent, elements: List<RegistrationTrackingElement>): Intent =
            intent.putParcelableArrayListExtra(KEY_TRACKING_ELEMENTS, ArrayList(elements))

        fun putValidatePhoneRouterInfo(intent: Intent, info: VkValidatePhoneRouterInfo): Intent =
            intent.putExtra(KEY_VALIDATE_PHONE_ROUTER_INFO, info)
    }
}
