/*
 * Resolves the client id and redirect URL that each supported OAuth service needs. The values are
 * read from that service's SDK or manager each time create is called.
 */
package com.vk.auth.oauth

import android.content.Context
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.oauth.esia.VkEsiaOauthManager
import com.vk.oauth.ok.VkOkOauthManager
import ru.mail.auth.sdk.MailRuAuthSdk

internal data class OAuthParams(
    val clientId: String,
    val redirectUrl: String
) {
    companion object {
        /**
         * Only MAILRU, OK and ESIA are handled. Any other service throws IllegalStateException
         * through error, so callers must pass only these three.
         */
        fun create(context: Context, service: VkOAuthService): OAuthParams =
            when (service) {
                VkOAuthService.MAILRU -> OAuthParams(
                    clientId = MailRuAuthSdk.getInstance().oAuthParams.clientId,
                    redirectUrl = MailRuAuthSdk.getInstance().oAuthParams.redirectUrl
                )

                VkOAuthService.OK -> OAuthParams(
                    clientId = VkOkOauthManager.getAppId(context),
                    redirectUrl = VkOkOauthManager.getOkRedirectUri()
                )

                VkOAuthService.ESIA -> createEsiaParams(context)

                else -> error("Unsupported service $service")
            }

        /**
         * The ESIA client id is looked up with the context and the id taken from
         * AuthInternalProvider's settings. The redirect URL needs only the context.
         */
        fun createEsiaParams(context: Context): OAuthParams {
            return OAuthParams(
                clientId = VkEsiaOauthManager.getEsiaClientId(
                    context,
                    AuthInternalProvider.instance.settings().id()
                ),
                redirectUrl = VkEsiaOauthManager.getEsiaRedirectUrl(context)
            )
        }
    }
}
