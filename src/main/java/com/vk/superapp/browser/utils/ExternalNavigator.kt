package com.vk.superapp.browser.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.connect.DeepLinkBridge

/**
 * Opens a link outside the web view: through the host's link bridge when there is one, else with
 * the app that views such links.
 */
object ExternalNavigator {

    fun open(context: Context, linksBridge: DeepLinkBridge?, url: String?) {
        if (url.isNullOrEmpty()) return
        if (linksBridge != null) {
            linksBridge.openLink(context, url)
            return
        }
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // No app views this link.
        }
    }
}
