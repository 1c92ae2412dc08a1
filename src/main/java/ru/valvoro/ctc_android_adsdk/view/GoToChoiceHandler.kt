/*
 * Boolean callback that either follows the ad's go-to target or resumes playback on the view.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.ctc_android_adsdk.adSettings.VastViewGoToContext

class GoToChoiceHandler(
    private val videoAdController: VASTVideoView.VideoAdController,
    private val goToContext: VastViewGoToContext?,
    private val view: VASTVideoView
) :(Boolean) -> Unit {

    override fun invoke(goToChoice: Boolean) {
        handleGoToChoice(goToChoice)
    }

    private fun handleGoToChoice(goToChoice: Boolean) {
        // When the choice is true, goTo receives goToContext even if it is null.
        if (goToChoice) {
            videoAdController.goTo(goToContext)
        } else {
            view.onPlay()
        }
    }
}
