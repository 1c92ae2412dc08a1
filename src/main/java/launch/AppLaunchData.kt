package launch

import com.vk.superapp.api.dto.app.WebApiApplication

/**
 * How a mini app was launched: from its API description (WebApp) or from a cached URL (Cached).
 */
sealed class AppLaunchData {

    data class WebApp(
        val application: WebApiApplication,
        val name: String,
        val groupId: Long? = null,
        val ref: String? = null,
        val source: String? = null,
    ) : AppLaunchData()

    data class Cached(
        val appId: Long,
        val url: String?,
        val isSecure: Boolean = false,
        val isLoading: Boolean = false,
        val headers: Map<String, String>? = null,
    ) : AppLaunchData()
}
