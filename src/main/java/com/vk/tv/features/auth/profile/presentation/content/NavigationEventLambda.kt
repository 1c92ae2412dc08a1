/*
 * Callback for the outcome of enabling a kids profile. It first clears the profile feature's
 * loading state, then maps the kids event onto the matching profile navigation event and hands it
 * to the navigation handler.
 */
package com.vk.tv.features.auth.profile.presentation.content

import com.vk.tv.features.auth.profile.kids.enable.KidsProfileEnableEvent
import com.vk.tv.features.auth.profile.presentation.TvProfileAction
import com.vk.tv.features.auth.profile.presentation.TvProfileFeature
import com.vk.tv.features.auth.profile.presentation.TvProfileNavigationEvent

/**
 * Stops loading and turns a kids profile event into a navigation event.
 */
class NavigationEventLambda(
    private val feature: TvProfileFeature,
    private val onNavigationEvent: (TvProfileNavigationEvent) -> Unit
) : (KidsProfileEnableEvent) -> Unit {
    override fun invoke(event: KidsProfileEnableEvent) {
        // Loading is cleared before mapping, for a result and a close alike.
        feature.dispatch(TvProfileAction.SetLoading(isLoading = false))
        val mappedEvent = when (event) {
            is KidsProfileEnableEvent.Result -> {
                TvProfileNavigationEvent.Result(event.value)
            }

            // Because the when is used as an expression it must cover every event kind, so a new
            // kind will not compile until it is mapped here.
            KidsProfileEnableEvent.Close -> {
                TvProfileNavigationEvent.Dismiss
            }
        }
        onNavigationEvent(mappedEvent)
    }
}
