/*
 * Double callback that forwards playback progress to the view together with the ad model's
 * duration.
 */
package ru.valvoro.ctc_android_adsdk.view

import vast.AdModel

class ProgressReporter(
    private val view: VASTVideoView,
    private val model: AdModel
) :(Double) -> Unit {

    override fun invoke(progress: Double) {
        reportProgress(progress)
    }

    private fun reportProgress(progress: Double) { view.reportProgress(progress, model.duration) }
}
