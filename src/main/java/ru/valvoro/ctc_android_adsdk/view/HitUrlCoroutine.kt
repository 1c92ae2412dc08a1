/*
 * Suspends while passing the URI, the view's ad settings and onTrackingFailed to hitUrl.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.net.Uri

internal suspend fun VASTVideoView.sendHitUrl(uri: Uri) {
    hitUrl(uri, adSettings, onTrackingFailed)
}
