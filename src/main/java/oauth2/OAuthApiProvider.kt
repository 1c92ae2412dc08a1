/*
 * Supplies an OAuthApi as an anonymous object whose two methods forward their arguments unchanged
 * to the matching builders in OAuthApi.OAuthApiRequests, passing itself as the api argument. It
 * holds no state, and each create() call returns a new instance.
 */
package oauth2

import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.common.api.generated.ApiCall

/**
 * Creates the default OAuthApi implementation.
 */
object OAuthApiProvider {
    fun create(): OAuthApi {
        return object : OAuthApi {
            override fun activateExternalOAuthService(
                externalCode: String,
                vkExternalClient: String,
                redirectUri: String,
                service: String,
                externalToken: String?,
                codeVerifier: String?
            ): ApiCall<BaseOkResponseDto> {
                // Argument order must match the builder's parameter list, because several adjacent
                // parameters share the String type and a swapped pair would still compile.
                return OAuthApi.OAuthApiRequests.activateExternalOAuthService(
                    this, externalCode, vkExternalClient, redirectUri, service, externalToken, codeVerifier
                )
            }

            override fun deactivateExternalOAuthService(
                oauthServiceName: String,
                authLabel: String?,
                isDeactivateAllAuthLabels: Boolean?
            ): ApiCall<BaseOkResponseDto> {
                return OAuthApi.OAuthApiRequests.deactivateExternalOAuthService(
                    this, oauthServiceName, authLabel, isDeactivateAllAuthLabels
                )
            }
        }
    }
}
