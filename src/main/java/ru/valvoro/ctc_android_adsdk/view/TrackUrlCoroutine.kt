/*
 * Makes the same call as sendHitUrl: hitUrl with the URI, settings and failure callback.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.net.Uri

internal suspend fun VASTVideoView.trackUrl(uri: Uri) {
    hitUrl(uri, adSettings, onTrackingFailed)
}
