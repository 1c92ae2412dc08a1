/*
 * Hosts the codec info screen: a feature is created for the fragment, onCreateContent builds the
 * content view, and each state is bound to that view together with sendAction, so input on the
 * view goes back to the feature as actions.
 */
package com.vk.tv.features.debugmenu.presentation.codecinfo

import android.os.Bundle
import android.view.View
import com.vk.mvi.androidx.MviImplFragment
import com.vk.mvi.core.view.ViewContent
import kotlin.properties.Delegates
import com.vk.navigation.NavigationArgs
import holder.MviState

class TvCodecInfoFragment : MviImplFragment<TvCodecInfoFeature, TvCodecInfoState, TvCodecInfoAction>() {

    /**
     * Assigned in onCreateContent, so onBindViewState must run after it; reading a notNull
     * delegate before it is assigned throws IllegalStateException.
     */
    private var contentView: TvCodecInfoContentView by Delegates.notNull()

    override fun onCreateFeature(bundle: Bundle?, savedState: holder.MviState?) = TvCodecInfoFeature()

    override fun onBindViewState(state: TvCodecInfoState, view: View) {
        contentView.bind(state, ::sendAction)
    }

    override fun onCreateContent(): ViewContent {
        contentView = TvCodecInfoContentView(
            context = requireContext(),
            viewLifecycleOwner = this
        )
        return ViewContent.ViewInstance(contentView.view)
    }

    /**
     * Navigation entry that the debug menu's openCodecInfo uses to open this screen.
     */
    class FragmentFactory : NavigationArgs(TvCodecInfoFragment::class.java)
}
