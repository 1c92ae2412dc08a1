/*
 * Callback with the same effect as CompletedAction: each call runs setCompleted(true) on the
 * controller.
 */
package ru.valvoro.ctc_android_adsdk.view

class CompletedAltAction(
    private val videoAdController: VASTVideoView.VideoAdController
) :() -> Unit {

    override fun invoke() {
        applyCompletedAlt()
    }

    private fun applyCompletedAlt() { videoAdController.setCompleted(true) }
}
