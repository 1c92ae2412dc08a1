package app.superapp.auth

/**
 * Базовые параметры пикселя.
 *
 * @property code Код пикселя.
 * @property appId ID приложения.
 */
data class BasePixelParams(
    val code: String,
    val httpRef: String?,
    val appId: Long?
)
