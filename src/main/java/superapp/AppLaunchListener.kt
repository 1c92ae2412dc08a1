/*
 * Declares callbacks for app lifecycle, loading, menu, keyboard and user-action events in the
 * super app. Every method is abstract, so an implementer must define all of them.
 */
package superapp

import com.vk.superapp.api.dto.app.WebApiApplication

/**
 * 应用启动监听器
 * 
 * 超级应用中应用相关事件的回调接口。
 */
interface AppLaunchListener {
    fun onAppsLoaded()
    fun onAppsLoadFailed()
    fun onBackClicked()
    fun onRefreshed()
    fun onAppTitleChanged(title: String)
    /**
     * Reports the app id together with its new notification state.
     */
    fun onAppNotificationsChanged(appId: Long, enabled: Boolean)
    fun onAppClosed()
    fun onAppUrlChanged(url: String)
    fun onAppSelected(app: WebApiApplication)
    fun onAppStarted()
    fun onAppStopped()
    fun onAppPaused()
    fun onAppResumed()
    fun onErrorShown(error: String)
    fun onLoadingStarted()
    fun onLoadingFinished()
    fun onShareClicked()
    fun onFavoriteClicked()
    fun onMenuOpened()
    fun onMenuClosed()
    fun onScrolledToEnd()
    fun onKeyboardShown()
    fun onKeyboardHidden()
    fun onRetryClicked()
}
