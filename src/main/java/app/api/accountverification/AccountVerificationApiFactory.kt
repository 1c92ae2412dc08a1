/*
 * Provides an AccountVerificationApi whose methods build no requests themselves. Each method
 * forwards its arguments by name to the matching builder in AccountVerificationRequests and passes
 * itself as api. The returned object holds no state, and because the factory is internal it is
 * visible only within its module.
 */
package app.api.accountverification

import com.vk.api.generated.accountVerification.dto.AccountVerificationCreateLinkPlatformDto
import com.vk.api.generated.accountVerification.dto.AccountVerificationCreateLinkProviderDto
import com.vk.api.generated.accountVerification.dto.AccountVerificationGetSessionInfoPlatformDto
import com.vk.api.generated.accountVerification.dto.AccountVerificationGetSessionInfoProviderDto
import com.vk.api.generated.accountVerification.dto.AccountVerificationGetSessionInfoResponseDto
import com.vk.api.generated.accountVerification.dto.AccountVerificationLinkWithVerifyPlatformDto
import com.vk.api.generated.accountVerification.dto.AccountVerificationLinkWithVerifyProviderDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.common.api.generated.ApiCall

internal object AccountVerificationApiFactory {
    /**
     * Creates a new anonymous object on every call, so two results are never the same instance
     * even though they behave alike.
     */
    fun createApi(): AccountVerificationApi {
        return object : AccountVerificationApi {
            /**
             * Parameter defaults come from the interface, so a call such as getSessionInfo(code)
             * arrives here with codeVerifier, provider and platform all null, and the builder then
             * leaves them out of the request.
             */
            override fun getSessionInfo(
                code: String,
                codeVerifier: String?,
                provider: AccountVerificationGetSessionInfoProviderDto?,
                platform: AccountVerificationGetSessionInfoPlatformDto?,
            ): ApiCall<AccountVerificationGetSessionInfoResponseDto> =
                AccountVerificationApi.AccountVerificationRequests.getSessionInfoRequest(
                    api = this,
                    code = code,
                    codeVerifier = codeVerifier,
                    provider = provider,
                    platform = platform
                )

            /**
             * Named arguments keep sid and cuaToken from being swapped, since both are String and
             * the compiler would not catch the mix-up.
             */
            override fun linkWithVerify(
                sid: String,
                cuaToken: String,
                provider: AccountVerificationLinkWithVerifyProviderDto?,
                platform: AccountVerificationLinkWithVerifyPlatformDto?,
            ): ApiCall<BaseOkResponseDto> =
                AccountVerificationApi.AccountVerificationRequests.linkWithVerifyRequest(
                    api = this,
                    sid = sid,
                    cuaToken = cuaToken,
                    provider = provider,
                    platform = platform
                )

            /**
             * Forwards the same way as linkWithVerify, but to createLinkRequest with the
             * createLink provider and platform types.
             */
            override fun createLink(
                sid: String,
                cuaToken: String,
                provider: AccountVerificationCreateLinkProviderDto?,
                platform: AccountVerificationCreateLinkPlatformDto?,
            ): ApiCall<BaseOkResponseDto> =
                AccountVerificationApi.AccountVerificationRequests.createLinkRequest(
                    api = this,
                    sid = sid,
                    cuaToken = cuaToken,
                    provider = provider,
                    platform = platform
                )
        }
    }
}
