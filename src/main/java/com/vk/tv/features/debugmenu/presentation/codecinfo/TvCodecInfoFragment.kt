package com.vk.tv.features.debugmenu.presentation.codecinfo

import android.os.Bundle
import android.view.View
import com.vk.mvi.androidx.MviImplFragment
import fragmentcontent.FragmentContent
import kotlin.properties.Delegates
import com.vk.navigation.NavigationArgs as FragmentBuilder
import holder.MviState as SavedState

class TvCodecInfoFragment : MviImplFragment<TvCodecInfoFeature, TvCodecInfoState, TvCodecInfoAction>() {

    /**
     * Assigned in onCreateContent; reading it earlier throws IllegalStateException from
     * Delegates.notNull.
     */
    private var contentView: TvCodecInfoContentView by Delegates.notNull()

    override fun onCreateFeature(bundle: Bundle?, savedState: SavedState?) = TvCodecInfoFeature()

    override fun onBindViewState(state: TvCodecInfoState, view: View) {
        // Actions from the view go straight back to the feature through sendAction.
        contentView.render(state, ::sendAction)
    }

    override fun onCreateContent(): FragmentContent {
        contentView = TvCodecInfoContentView(
            context = requireContext(),
            fragment = this
        )
        return FragmentContent.Loaded(contentView.root)
    }

    class FragmentFactory : FragmentBuilder(TvCodecInfoFragment::class.java)
}
