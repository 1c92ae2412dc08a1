/*
 * Closes the player state first, then emits a success event to any event listener.
 */
package ru.valvoro.ctc_android_adsdk.view

import tv.valvoro.ads.listeners.AdEvent

internal suspend fun VASTVideoView.success() {
    resetState()
    adSettings?.eventListener?.onEvent(AdEvent.SuccessEvent(this))
}
