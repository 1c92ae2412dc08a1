/*
 * Supplies a stateless AuthApi through create. Its getAuthCode and checkAuthCode forward to the
 * same AuthApiDefaults helpers as the interface. The four AuthBaseApi methods call super, so they
 * run the inherited default bodies.
 */
package auth.api2

import com.vk.api.generated.auth.dto.AuthCheckAccessResponseDto
import com.vk.api.generated.auth.dto.AuthCheckAuthCodeResponseDto
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.generated.auth.dto.AuthGetAuthCodeResponseDto
import com.vk.api.generated.auth.dto.AuthGetExchangeTokenResponseDto
import com.vk.api.generated.auth.dto.AuthInitPasswordCheckResponseDto
import com.vk.common.api.generated.ApiCall

/**
 * Provider for AuthApi implementation
 */
object AuthApiProvider {
    /**
     * Create a new implementation instance
     */
    fun create(): AuthApi {
        // Each call returns a new anonymous object, and since it holds no fields, all instances
        // behave the same.
        return object : AuthApi {

// region Default implementations

    override fun getAuthCode(
        deviceName: String?,
        scope: String?,
        authCodeType: Int?,
        authCodeFlow: Int?,
        qrCodeSize: Int?,
        needQrCode: Boolean?,
        verificationHash: String?,
        forceRegenerate: Boolean?,
    ): ApiCall<AuthGetAuthCodeResponseDto> =
            AuthApiDefaults.getAuthCodeWithParams(
            this,
            deviceName,
            scope,
            authCodeType,
            authCodeFlow,
            qrCodeSize,
            needQrCode,
            verificationHash,
            forceRegenerate,
        )

    /**
     * The overrides repeat no default values, because Kotlin takes those from AuthApi. A call with
     * only authHash therefore still sends no web_auth.
     */
    override fun checkAuthCode(
        authHash: String,
        webAuth: Boolean?,
    ): ApiCall<AuthCheckAuthCodeResponseDto> =
            AuthApiDefaults.checkAuthCode(
            this,
            authHash,
            webAuth,
        )

    /**
     * super resolves to the body inherited through AuthApi, which must exist for this call to
     * compile. The override adds no behavior of its own.
     */
    override fun checkAccess(accessType: Int?, policy: String?, currentFlow: String?, alignmentFlow: String?): ApiCall<AuthCheckAccessResponseDto> {
                return super.checkAccess(accessType, policy, currentFlow, alignmentFlow)
            }

            override fun getExchangeToken(supportedTransports: Boolean?, allowEmpty: Boolean?): ApiCall<AuthGetExchangeTokenResponseDto> {
                return super.getExchangeToken(supportedTransports, allowEmpty)
            }

            /**
             * Arguments pass through unchanged, nulls included, so any defaulting happens in the
             * inherited body.
             */
            override fun getExchangeTokensInfo(tokens: List<String>?, domain: String?, startFrom: Int?): ApiCall<List<AuthExchangeTokenInfoDto>> {
                return super.getExchangeTokensInfo(tokens, domain, startFrom)
            }

            override fun initPasswordCheck(sessionTicket: Int?, contactHash: String?, oauth: String?): ApiCall<AuthInitPasswordCheckResponseDto> {
                return super.initPasswordCheck(sessionTicket, contactHash, oauth)
            }
            
            // endregion
        }
    }
}
