/*
 * Singleton AppSettingsView that stores each setter's argument in a private field and does nothing
 * else. No getter reads the values back, and openApp and dismiss are empty. Because it is an
 * object, its state is shared across the whole process.
 */
package superapp

import android.content.Context

/**
 * 超级应用设置存储
 * 
 * 保存通过 [AppSettingsView] 设置的值。
 */
object SuperAppSettings : AppSettingsView {

    /**
     * Non-null flags start false, and nullable ones start null, meaning they were never set.
     */
    private var allowBackgroundAppLaunch = false
    override fun setAllowBackgroundAppLaunch(allow: Boolean) {
        allowBackgroundAppLaunch = allow
    }

    override fun openApp(context: Context, appId: String, index: Int?) {
    }

    private var fullscreenMode: Boolean? = null
    override fun setFullscreenMode(enabled: Boolean?) {
        fullscreenMode = enabled
    }

    private var autoLaunchEnabled = false
    override fun setAutoLaunchEnabled(enabled: Boolean) {
        autoLaunchEnabled = enabled
    }

    override fun dismiss() {
    }

    /**
     * Stays null until setLastLaunchSuccess is called, and may be set back to null.
     */
    private var lastLaunchSuccess: Boolean? = null

    override fun setLastLaunchSuccess(success: Boolean?) {
        lastLaunchSuccess = success
    }

    private var showNewAppsBadge = false
    override fun setShowNewAppsBadge(show: Boolean) {
        showNewAppsBadge = show
    }

    private var showCloseButton: Boolean? = null
    override fun setShowCloseButton(show: Boolean?) {
        showCloseButton = show
    }

    /**
     * Holds the caller's list reference as given, so later changes to that list are visible here.
     */
    private var pinnedAppIds: List<String>? = null
    override fun setPinnedAppIds(ids: List<String>?) {
        pinnedAppIds = ids
    }

}
