/*
 * Zero-argument callback that marks the controller's ad as completed through setCompleted(true).
 */
package ru.valvoro.ctc_android_adsdk.view

class CompletedAction(private val videoAdController: VASTVideoView.VideoAdController) :() -> Unit {

    override fun invoke() {
        applyCompleted()
    }

    private fun applyCompleted() { videoAdController.setCompleted(true) }
}
