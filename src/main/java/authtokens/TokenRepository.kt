package authtokens

import com.vk.api.generated.auth.dto.AuthGetExchangeTokenResponseDto
import com.vk.api.generated.auth.dto.AuthRefreshTokensResponseDto
import com.vk.dto.common.id.UserId

/**
 * The tokens of the accounts linked to a signed-in user: their exchange tokens, and fresh access
 * tokens for those exchange tokens.
 */
interface TokenRepository {
    suspend fun getExchangeTokens(userId: UserId, accessToken: String): AuthGetExchangeTokenResponseDto

    suspend fun getRefreshTokens(exchangeTokens: List<String>): AuthRefreshTokensResponseDto
}
