/*
 * Hosts an info screen as an MVI fragment. Arguments stored by Builder are read back to create the
 * view model, and each state update is bound to a view that onCreateContent creates. Events from
 * the view model end the screen with a result code. onCreateContent must run before
 * onBindViewState, because contentView throws until it is assigned.
 */
package com.vk.tv.features.info.presentation

import android.os.Bundle
import android.view.View
import com.vk.mvi.androidx.MviImplFragment
import com.vk.tv.features.info.presentation.model.TvInfoArgModel
import com.vk.mvi.core.view.ViewContent
import com.vk.navigation.NavigationArgs
import holder.MviState
import kotlin.properties.Delegates

internal class TvInfoFragment : MviImplFragment<TvInfoViewModel, TvInfoViewState, TvInfoAction>() {

    private var contentView: TvInfoContentView by Delegates.notNull()

    override fun onCreateFeature(savedInstanceState: Bundle?, savedState: MviState?): TvInfoViewModel {
        val args = arguments?.getParcelable<TvInfoArgModel>(ARG_KEY)
        // If the fragment is opened without Builder, the arguments are missing and this throws an
        // IllegalStateException.
        checkNotNull(args) { "Can't exist arguments" }
        return TvInfoViewModel(
            args = args
        )
    }

    override fun attachFeature(feature: TvInfoViewModel) {
        // A close event finishes with result -1 and an open event with 0; the subscription is tied
        // to this fragment as owner.
        feature.events.subscribe(owner = this) { effect ->
            when (effect) {
                is TvInfoEvent.CloseEvent -> finishWithResult(-1)
                is TvInfoEvent.OpenEvent -> finishWithResult(0)
            }
        }
    }

    override fun onBindViewState(state: TvInfoViewState, view: View) {
        contentView.bind(
            viewState = state,
            sendAction = ::sendAction
        )
    }

    override fun onCreateContent(): ViewContent {
        contentView = TvInfoContentView(context = requireContext(), lifecycleOwner = this)
        return ViewContent.ViewInstance(view = contentView.view)
    }

    class Builder(
        arguments: TvInfoArgModel
    ) : NavigationArgs(TvInfoFragment::class.java) {
        init {
            args.putParcelable(ARG_KEY, arguments)
            // When asDialog is true, fullscreen is turned off; when it is false, the screen is
            // fullscreen.
            setFullscreen(!arguments.asDialog)
        }
    }

    private companion object {
        const val ARG_KEY = "key_arguments"
    }
}
