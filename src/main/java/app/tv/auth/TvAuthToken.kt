package app.tv.auth

import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.auth.TvAuthCodeStatus

/**
 * Токен пользователя и его статус.
 */
data class TvAuthToken(
    val accessToken: String,
    val expiresIn: TvDate,
    val userId: Long,
    val status: TvAuthCodeStatus,
)
