/*
 * Sends the ad listener an error event for a missing media file, with the view's ad info; nothing
 * is sent when settings or listener is null.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.ErrorTracking
import tv.valvoro.ads.listeners.AdListenerEvent

internal suspend fun VASTVideoView.notifyMediaFileNotFoundError() {
    adSettings?.adListener?.onEvent(AdListenerEvent.AdErrorEvent(buildAdInfo(), ErrorTracking.MediaFileNotFoundError()))
}
