/*
 * Hosts the no-internet screen as an MVI fragment. onCreateFeature builds the view model,
 * onCreateContent builds the content view, and onBindViewState hands each state to that view with
 * sendAction as its callback. attachFeature listens for effects, closing the screen when the
 * network returns or showing the device-info dialog. onResume and onPause pass the lifecycle to
 * the view model as actions.
 */
package com.vk.tv.features.notexistinternet.presentation

import android.os.Bundle
import android.view.View
import com.vk.mvi.androidx.MviImplFragment
import holder.MviState
import com.vk.mvi.core.view.ViewContent
import com.vk.navigation.NavigationArgs
import com.vk.tv.ui.deviceinfo.TVDeviceInfoFragment
import com.vk.tv.ui.exit.TVExitFragment
import kotlin.properties.Delegates

class TvNotExistInternetFragment : MviImplFragment<NotExistInternetViewModel, TvNotExistInternetViewState, TvNotExistInternetAction>() {

    class Screen: NavigationArgs(TvNotExistInternetFragment::class.java)

    /**
     * Delegates.notNull throws IllegalStateException if this is read before onCreateContent
     * assigns it, so binding must come after the content is created.
     */
    private var contentView: TvNotExistInternetContentView by Delegates.notNull()

    // Back press opens the exit dialog instead of leaving the screen
    override fun shouldCloseOnBack(): Boolean {
        TVExitFragment.ExitScreen().open(requireActivity())
        return true
    }

    override fun onCreateContent(): ViewContent {
        contentView = TvNotExistInternetContentView(
            requireContext(),
            this
        )
        // The view created by the content view is handed to the MVI base as the fragment's view.
        return ViewContent.ViewInstance(contentView.view)
    }

    override fun attachFeature(viewModel: NotExistInternetViewModel) {
        viewModel.effects.subscribe(this) {
            when(it){
                is NotExistInternetEffect.NetworkRestored -> finish()
                is NotExistInternetEffect.ShowDeviceInfo -> {
                    // The dialog opens on the parent fragment manager, tagged with the device-info
                    // fragment's simple class name.
                    TVDeviceInfoFragment.DeviceInfoScreen()
                        .createFragment()
                        .showDialog(
                            parentFragmentManager,
                            TVDeviceInfoFragment::class.java.simpleName
                        )
                }
            }
        }
    }

    override fun onBindViewState(state: TvNotExistInternetViewState, view: View) {
        contentView.bind(state, ::sendAction)
    }

    override fun onCreateFeature(
        savedInstanceState: Bundle?,
        holder: MviState?
    ): NotExistInternetViewModel {
        // Each call builds a new view model.
        return NotExistInternetViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Resume is sent after super.onResume, so the view model hears of it once the fragment is
        // resumed.
        sendAction(TvNotExistInternetAction.Resume)
    }

    override fun onPause() {
        super.onPause()
        // Pause is sent after super.onPause has run.
        sendAction(TvNotExistInternetAction.Pause)
    }
}
