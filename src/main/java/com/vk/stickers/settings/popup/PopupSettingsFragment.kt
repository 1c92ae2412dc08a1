/*
 * Hosts the popup settings screen on an MVI fragment. The feature is built from a bootstrapper and
 * a reducer, and the renderer builds the view and sends user events back through handleViewEvent.
 * Each new view state is passed to that renderer, but states that arrive before onCreateContent
 * stores the renderer are dropped by the safe call.
 */
package com.vk.stickers.settings.popup

import android.os.Bundle
import android.view.View
import com.vk.navigation.NavigationArgs
import com.vk.mvi.androidx.MviImplFragment
import com.vk.mvi.core.view.ViewContent
import popupsettings.PopupSettingsBootstrapper
import popupsettings.PopupSettingsEvent
import popupsettings.PopupSettingsFeature
import popupsettings.PopupSettingsReducer
import popupsettings.PopupSettingsRenderer
import popupsettings.PopupSettingsViewState
import holder.MviState

class PopupSettingsFragment : MviImplFragment<PopupSettingsFeature, PopupSettingsViewState, PopupSettingsEvent>() {

    /**
     * Navigation arguments that point at this fragment class; it adds nothing beyond its base.
     */
    class PopupSettingsFragmentFactory : NavigationArgs(PopupSettingsFragment::class.java)

    private var renderer: PopupSettingsRenderer? = null

    override fun onBindViewState(state: PopupSettingsViewState, view: View) {
        renderer?.render(state)
    }

    /**
     * Neither args nor savedInstanceState is passed on, so the feature gets only a fresh
     * bootstrapper and reducer.
     */
    override fun onCreateFeature(args: Bundle?, savedInstanceState: MviState?): PopupSettingsFeature {
        return PopupSettingsFeature(
            bootstrapper = PopupSettingsBootstrapper(),
            reducer = PopupSettingsReducer(),
        )
    }

    override fun onCreateContent(): ViewContent =
        ViewContent.ViewInstance(
            PopupSettingsRenderer(requireContext(), getViewOwner(), ::handleViewEvent)
                .also { renderer = it }
                .rootView,
        )

    /**
     * Close ends the screen directly and never reaches the feature; every other event is
     * dispatched to the feature for the reducer.
     */
    private fun handleViewEvent(event: PopupSettingsEvent) {
        when (event) {
            is PopupSettingsEvent.Close -> finish()
            else -> dispatch(event)
        }
    }
}
