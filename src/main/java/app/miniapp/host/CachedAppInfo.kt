/*
 * Adapts a cached launch record to MiniAppInfo, reading id, URL, security, loading and headers
 * from the launch data. Favorite and verified are always false, and application and groupId start
 * null until set.
 */
package app.miniapp.host

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.utils.analytics.MiniAppEntryPoint
import launch.AppLaunchData

class CachedAppInfo(
    override val data: AppLaunchData.Cached
) : MiniAppInfo {

    override var application: WebApiApplication? = null

    override val appId: Long
        get() = data.appId

    /**
     * A null data.url gives an empty string here, while name passes the null through.
     */
    override val url: String
        get() = data.url ?: ""

    override val isSecure: Boolean
        get() = data.isSecure

    override val isFavorite: Boolean
        get() = false

    override val isVerified: Boolean
        get() = false

    override val isLoading: Boolean
        get() = data.isLoading

    override var groupId: Long? = null

    override val headers: Map<String, String>?
        get() = data.headers

    override val name: String?
        get() = data.url

    val entryPoint: MiniAppEntryPoint = MiniAppEntryPoint.UNKNOWN

}
