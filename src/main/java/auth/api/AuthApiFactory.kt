/*
 * Produces an AuthApi whose every method forwards its arguments unchanged to the matching
 * AuthApiHelpers function, passing itself as the api argument.
 */
package auth.api

import com.vk.api.generated.auth.dto.AuthCheckAccessResponseDto
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.generated.auth.dto.AuthGetExchangeTokenResponseDto
import com.vk.api.generated.auth.dto.AuthInitPasswordCheckResponseDto
import com.vk.common.api.generated.ApiCall

object AuthApiFactory {
    /**
     * Each call returns a fresh anonymous object; it holds no state, so separate instances behave
     * the same.
     */
    fun create(): AuthApi = object : AuthApi {
        // The overrides omit default values because Kotlin carries defaults over from the
        // interface declaration, so callers can still leave arguments out.
        override fun getExchangeToken(createCommonToken: Boolean?, createTierTokens: Boolean?): ApiCall<AuthGetExchangeTokenResponseDto> =
            AuthApi.AuthApiHelpers.getExchangeToken(this, createCommonToken, createTierTokens)

        override fun checkAccess(clientId: Int?, token: String?, password: String?, code: String?): ApiCall<AuthCheckAccessResponseDto> =
            AuthApi.AuthApiHelpers.checkAccess(this, clientId, token, password, code)

        override fun getExchangeTokensInfo(exchangeTokens: List<String>?, deviceId: String?, targetAppId: Int?): ApiCall<List<AuthExchangeTokenInfoDto>> =
            AuthApi.AuthApiHelpers.getExchangeTokensInfo(this, exchangeTokens, deviceId, targetAppId)

        override fun initPasswordCheck(clientId: Int?, token: String?, accessFactor: String?): ApiCall<AuthInitPasswordCheckResponseDto> =
            AuthApi.AuthApiHelpers.initPasswordCheck(this, clientId, token, accessFactor)
    }
}
