/*
 * Creates home-screen shortcuts for web apps, reports the launcher's largest icon side and checks
 * pinned shortcuts by parsing their ids. Ids have the form web_app_<appId>_<extra>. createShortcut
 * builds that form and hasPinnedShortcut splits it on underscores, so both must keep the same
 * layout.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build
import bridges.AnalyticsLogger

@SuppressLint("NewApi")
internal object ShortcutHelper {

    fun createShortcut(
        context: Context,
        confirmationProps: ConfirmationProps,
        extra: String?,
    ) {
        val application = confirmationProps.app
        // A null extra is written as the text null. For example, app 42 with extra abc gives
        // web_app_42_abc.
        val shortcutId = "web_app_${application.id}_$extra"
        AnalyticsLogger.shortcuts().createShortcut(context, shortcutId, application.id, confirmationProps)
    }

    fun getIconSize(context: Context): Int {
        return getMaxIconSize(context)
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun getMaxIconSize(context: Context): Int {
        val shortcutManager = context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
        return maxOf(shortcutManager.iconMaxWidth, shortcutManager.iconMaxHeight)
    }

    fun hasPinnedShortcut(context: Context, appId: Long, extra: String? = null): Boolean {
        val shortcutManager =
            context.getSystemService(ShortcutManager::class.java) ?: return false

        val shortcuts = shortcutManager.getPinnedShortcuts()

        return shortcuts.any { shortcut ->
            val id = shortcut.id.split("_").getOrNull(2)?.toLongOrNull()
            val externalId = shortcut.id.split("_").getOrNull(3).orEmpty()
            ShortcutIds.isWebAppShortcut(shortcut.id) && id != null && id == appId &&
                    (extra == null || externalId == extra)
        }
    }
}
