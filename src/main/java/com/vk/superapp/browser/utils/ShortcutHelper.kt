/*
 * Opens a link in the browser app returned by BrowserResolver, and returns false when none is
 * found or when starting the activity fails.
 */
package com.vk.superapp.browser.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import browserinfo.BrowserResolver
import com.vk.core.extensions.ContextExtensions
import com.vk.superapp.browser.internal.ui.shortcats.IconBitmapFactory
import res.AttrRes
import res.DrawableRes
import tabs.TabIntent
import app.superapp.ui.ThemeContextHelper

object ShortcutHelper {

    fun openLink(context: Context, uri: Uri): Boolean {
        val themeContext = ThemeContextHelper.createThemedContext(context)

        val browser = BrowserResolver.findBrowser(context) ?: return false

        // A browser with hasAnimations gets a themed tab intent with a title, toolbar color, share
        // item, URL bar hiding, fade exit and a close icon when the bitmap was created. Any other
        // browser gets a plain view intent.
        val intent = if (browser.hasAnimations) {
            val closeIcon = IconBitmapFactory.createBitmap(
                context,
                DrawableRes.closeIcon,
                ContextExtensions.resolveColor(themeContext, AttrRes.iconColor),
            )
            TabIntent.Builder()
                .setShowTitle(true)
                .setToolbarColor(ContextExtensions.resolveColor(themeContext, AttrRes.toolbarColor))
                .setExitAnimations(themeContext, android.R.anim.fade_in, android.R.anim.fade_out)
                .addShareMenuItem()
                .enableUrlBarHiding()
                .apply { if (closeIcon != null) setCloseButtonIcon(closeIcon) }
                .build()
                .intent
        } else {
            Intent(Intent.ACTION_VIEW)
        }

        intent.data = uri
        // The package pins the intent to the chosen browser.
        intent.setPackage(browser.packageName)
        // A context with no activity needs a new task to start an activity.
        if (ContextExtensions.toActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Any exception from startActivity becomes false.
        return runCatching {
            context.startActivity(intent)
            true
        }.getOrDefault(false)
    }
}
