/*
 * The element must be a CreativeElement.TrackingUrl, or the cast throws ClassCastException before
 * any hit.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.CreativeElement

internal suspend fun VASTVideoView.hitMediaFile(element: CreativeElement) {
    hitUrl((element as CreativeElement.TrackingUrl).uri, adSettings, onTrackingFailed)
}
