/*
 * Callback that flags the controller's ad as started through setStarted(true).
 */
package ru.valvoro.ctc_android_adsdk.view

class StartedAction(private val videoAdController: VASTVideoView.VideoAdController) :() -> Unit {

    override fun invoke() {
        applyStarted()
    }

    private fun applyStarted() { videoAdController.setStarted(true) }
}
