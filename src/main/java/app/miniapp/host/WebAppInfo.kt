/*
 * Adapts a web app launch to MiniAppInfo, taking id, favorite, verified, group and name from the
 * launch data and building the URL. isSecure and isLoading are always false, and headers start
 * null.
 */
package app.miniapp.host

import app.browser.perf.PlaceholderProvider
import com.vk.api.sdk.VKHost
import com.vk.superapp.api.dto.app.WebApiApplication
import launch.AppLaunchData

class WebAppInfo(
    override val data: AppLaunchData.WebApp
) : MiniAppInfo {

    var config: PlaceholderProvider? = null

    override val appId: Long
        get() = data.application.id

    override val application: WebApiApplication
        get() = data.application

    override val url: String
        get() = data.application.run {
            val queryParams = if (ownerId != 0L) "_${ownerId}" else ""
            config
            "https://${VKHost.getHost()}/app${id}$queryParams"
        }

    override val isSecure: Boolean
        get() = false

    override val isFavorite: Boolean
        get() = data.application.isFavorite

    override val isVerified: Boolean
        get() = data.application.isVerified

    override val isLoading: Boolean
        get() = false

    override var headers: Map<String, String>? = null

    override val groupId: Long?
        get() = data.groupId

    override val name: String
        get() = data.name

}
