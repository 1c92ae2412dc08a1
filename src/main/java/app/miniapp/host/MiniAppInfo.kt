/*
 * Describes a mini app launch for BaseMiniAppPresenter, which reads these fields through it;
 * CachedAppInfo and WebAppInfo implement it.
 */
package app.miniapp.host

import com.vk.superapp.api.dto.app.WebApiApplication
import launch.AppLaunchData

interface MiniAppInfo {
    val appId: Long
    val url: String
    val application: WebApiApplication?
    val data: AppLaunchData
    val isSecure: Boolean
    val isFavorite: Boolean
    val isVerified: Boolean
    val isLoading: Boolean
    val groupId: Long?
    val name: String?
    val headers: Map<String, String>?
}
