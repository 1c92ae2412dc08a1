/*
 * Builds the OAuth strategy and the verification presenter for account verification through ESIA
 * or Tinkoff. createVerifier picks the presenter and createStrategy wraps it, so OAuth callbacks
 * reach that presenter. ESIA passes on an account token, Tinkoff passes on a token and a refresh
 * token, and both call onConnectClick on error. Both factories accept only these two services.
 */
package com.vk.superapp.verification.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.vk.api.sdk.VKHost
import com.vk.tv.R
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.oauth.OAuthFragmentHandler
import com.vk.auth.oauth.OAuthResult
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.strategy.BaseOAuthStrategy
import com.vk.auth.oauth.strategy.OAuthStrategy
import com.vk.superapp.verification.account.esia.EsiaVerifier
import com.vk.superapp.verification.account.tinkoff.TinkoffVerifier
import oauthconfig.OAuthConfigFactory

internal object AccountVerificationHelper {

    @Suppress("WeakerAccess")
    fun createStrategy(
        service: VkOAuthService,
        presenter: VerificationPresenter
    ): OAuthStrategy {
        val oAuthManager = AuthInternalProvider.getOAuthManager()
        val context = AuthInternalProvider.getAppContext()
        // Any service other than ESIA or TINKOFF throws IllegalStateException with no message.
        // createVerifier follows the same rule.
        return when (service) {
            VkOAuthService.ESIA -> EsiaStrategy(oAuthManager, context, presenter)
            // Tinkoff gets its handler from a newly created config factory rather than the OAuth
            // manager that ESIA uses.
            VkOAuthService.TINKOFF -> TinkoffStrategy(
                createConfigFactory().createHandler(VkOAuthService.TINKOFF),
                presenter,
                context
            )
            else -> throw IllegalStateException()
        }
    }

    fun createVerifier(
        service: VkOAuthService,
        hasVkc: Boolean
    ): VerificationPresenter = when (service) {
        VkOAuthService.ESIA -> EsiaVerifier(hasVkc)
        VkOAuthService.TINKOFF -> TinkoffVerifier()
        else -> throw IllegalStateException()
    }

    fun createConfigFactory(): OAuthConfigFactory = OAuthConfigFactory(AuthInternalProvider.getAppContext())

    /**
     * The host is read from VKHost on each call, so the link follows whatever host the API SDK is
     * currently set to.
     */
    fun getFaqUrl(): String = "https://${VKHost.getHost()}/faq20573"

    private class EsiaStrategy(
        oAuthManager: VkOAuthManager,
        context: Context,
        private val presenter: VerificationPresenter
    ) : BaseOAuthStrategy(oAuthManager, context) {

        /**
         * Only the token is forwarded; the secret is dropped.
         */
        override fun onSuccess(token: String, secret: String) {
            presenter.onAccountSelected(token)
        }

        /**
         * The message is ignored, and the presenter's onConnectClick runs instead.
         */
        override fun onError(message: String) {
            presenter.onConnectClick()
        }
    }

    private class TinkoffStrategy(
        private val handler: OAuthFragmentHandler,
        private val presenter: VerificationPresenter,
        private val context: Context
    ) : OAuthStrategy {

        override fun attach(fragment: Fragment) {
            handler.onFragmentAttached(fragment)
        }

        override fun onSuccess(token: String, secret: String) {
            presenter.onCredentialsEntered(token, secret)
        }

        override fun onError(message: String) {
            presenter.onConnectClick()
        }

        /**
         * Returns whatever the handler returns. A token result forwards accessToken and
         * refreshToken, with null values turned into empty strings. A code result makes no
         * presenter call. A failure goes through onError with a localized string, which onError
         * then ignores.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            return handler.handleActivityResult(requestCode, resultCode, data) {
                when (it) {
                    is OAuthResult.OAuthTokenResult -> {
                        onSuccess(it.accessToken.orEmpty(), it.refreshToken.orEmpty())
                    }
                    is OAuthResult.OAuthCodeResult -> {
                    }
                    is OAuthResult.OAuthFailure -> {
                        onError(context.getString(R.string.auth_service_login_failed))
                    }
                }
            }
        }

        override fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
            handler.onActivityCreated(activity, savedInstanceState)
        }

    }

}
