package app.tv.auth

import android.graphics.Bitmap
import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.TvUrl

/**
 * QR-код для авторизации пользователя.
 */
data class TvAuthQrCode(
    val authHash: String,
    val expiresIn: TvDate,
    val bitmap: Bitmap?,
    val qrUrl: TvUrl,
    val shortUrl: TvUrl,
)
