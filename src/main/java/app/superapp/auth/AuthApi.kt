package app.superapp.auth

import com.vk.api.generated.auth.dto.AuthRefreshTokensResponseDto
import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.internal.oauthrequests.AuthByExchangeToken
import com.vk.superapp.api.states.VkAuthState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Silent-token checks and login return Observable. Token refresh returns Single with the raw refresh
 * response DTO.
 */
internal interface AuthApi {
    /**
     * Проверяет silent token и возвращает результат авторизации.
     */
    fun checkSilentToken(
        state: VkAuthState,
        token: String,
        uuid: String,
        hash: String? = null,
        pendingSilentToken: String? = null
    ): Observable<AuthResult>

    /**
     * Метод осуществляет авторизацию с передачей параметров, необходимых для авторизации
     * [login] - логин/номер
     * [isPhone] - признак, является ли логин номером телефона
     * [password] - пароль
     * [passwordIsHash] - признак, что пароль - хеш
     * [authCode] - проверочный код
     */
    fun auth(
        state: VkAuthState,
        login: String,
        isPhone: Boolean,
        password: String? = null,
        passwordIsHash: Boolean = false,
        authCode: String? = null,
        isVoiceCall: Boolean = false,
        afterOAuth: Boolean = false
    ): Observable<AuthResult>

    /**
     * By default expiresIn is 0 and uuid is "all". The implementation forwards both unchanged,
     * along with the client and device ids.
     */
    fun refreshTokens(
        currentTokens: List<String>,
        initiator: AuthByExchangeToken.Initiator,
        expiresIn: Int = 0,
        uuid: String = "all"
    ): Single<AuthRefreshTokensResponseDto>
}
