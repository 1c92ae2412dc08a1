/*
 * Callback that marks the controller's ad as skippable by calling setSkippable(true).
 */
package ru.valvoro.ctc_android_adsdk.view

class SkippableAction(private val videoAdController: VASTVideoView.VideoAdController) :() -> Unit {

    override fun invoke() {
        applySkippable()
    }

    private fun applySkippable() { videoAdController.setSkippable(true) }
}
