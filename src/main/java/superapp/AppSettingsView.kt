/*
 * Declares setters for super-app settings, plus openApp and dismiss. Nullable parameters let
 * callers pass an unset value.
 */
package superapp

import android.content.Context

/**
 * 应用设置视图
 * 
 * 超级应用设置界面的视图层接口。
 */
interface AppSettingsView {
    fun setAllowBackgroundAppLaunch(allow: Boolean)
    fun openApp(context: Context, appId: String, index: Int?)
    fun setFullscreenMode(enabled: Boolean?)
    fun setAutoLaunchEnabled(enabled: Boolean)
    fun dismiss()
    fun setLastLaunchSuccess(success: Boolean?)
    fun setShowNewAppsBadge(show: Boolean)
    fun setShowCloseButton(show: Boolean?)
    fun setPinnedAppIds(ids: List<String>?)
}
