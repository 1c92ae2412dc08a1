package com.vk.tv.features.appupdate.presentation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens this app's page in the device's app store, where the update is installed. Does nothing
 * when no store is installed.
 */
internal fun openAppStorePage(context: Context) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")))
    } catch (e: ActivityNotFoundException) {
        // No app store on this device: the update can't be offered here.
    }
}
