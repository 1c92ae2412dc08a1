/*
 * Reports a missing-media-file error to the ad model's error URLs through sendErrorTracking.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.ErrorTracking
import vast.AdModel

internal suspend fun VASTVideoView.notifyMediaFileNotFound(model: AdModel) {
    sendErrorTracking(ErrorTracking.MediaFileNotFoundError(), model.errorUrls)
}
