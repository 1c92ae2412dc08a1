/*
 * Callback that launches a coroutine on the view to hit the element's URL, and returns before that
 * hit finishes.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.launch
import ru.valvoro.models.CreativeElement

class LaunchTrackingAction(
    private val view: VASTVideoView,
    private val element: CreativeElement
) :() -> Unit {

    override fun invoke() {
        launchTracking()
    }

    private fun launchTracking() { view.launch { view.hitMediaFile(element) } }
}
