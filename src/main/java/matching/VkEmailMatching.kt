package matching

/**
 * Match email
 *
 * @property webLink Ссылка для подтверждения в веб-версии.
 * @property mobileLink Ссылка для смены email в приложении.
 * */
data class VkEmailMatching(
    val email: String?,
    val mobileLink: String?,
    val webLink: String?
)
