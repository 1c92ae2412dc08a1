/*
 * Hosts the TV login screen as an MVI fragment. It builds the login feature from fragment
 * arguments and DI components, renders each view state through TvLoginContentView, and turns
 * feature effects into navigation. Pause and resume are forwarded to the feature as actions.
 * ArgumentsBuilder writes the two parcelables under the same keys that onCreateFeature reads, so
 * those keys must stay in step. As a GoBackListener, the fragment also closes itself when another
 * screen asks it to go back.
 */
package com.vk.tv.features.auth.login.presentation

import android.os.Bundle
import android.view.View
import bundleargs.ParcelableArgs
import callbacks.AudioSearchCallbacks
import com.vk.mvi.androidx.MviImplFragment
import com.vk.tv.base.auth.GoBackListener
import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.features.auth.login.presentation.content.TvLoginContentView
import com.vk.tv.features.auth.profile.di.TvProfileComponent
import com.vk.tv.features.auth.profile.presentation.TvProfileFragment
import discope.DiScope
import fragmentcontent.FragmentContent
import com.vk.navigation.NavigationArgs
import holder.MviState
import kotlin.properties.Delegates

internal class TvLoginFragment : MviImplFragment<TvLoginFeature, TvLoginViewState, TvLoginAction>(),
    AudioSearchCallbacks, GoBackListener {

    /**
     * Assigned in onCreateContent. Reading it before that assignment throws, because
     * Delegates.notNull has no default.
     */
    var contentView: TvLoginContentView by Delegates.notNull()

    override fun onCreateContent(): FragmentContent {
        contentView = TvLoginContentView(requireContext(), this)

        return FragmentContent.FragmentContentLoaded(contentView.rootView())
    }

    /**
     * requireArguments throws if the fragment was created without an arguments bundle. Both keys
     * are expected to have been put by ArgumentsBuilder.
     */
    override fun onCreateFeature(args: Bundle?, state: MviState?): TvLoginFeature {
        return TvLoginFeature(
            requireContext(),
            ParcelableArgs.read(requireArguments(), "flow_source", TvLoginFlowSource::class.java),
            ParcelableArgs.read(requireArguments(), "screen_type", TvLoginScreenType::class.java),
            DiScope.from(this).scopedComponent(TvBridgeComponent::class).authBridge,
            DiScope.from(this).component(TvProfileComponent::class).tvProfileRepository,
            DiScope.from(this).scopedComponent(TvRepositoryComponent::class).repository,
        )
    }

    override fun bindFeature(feature: TvLoginFeature) {
        with(feature) {
            // Effects are observed with this fragment as the lifecycle owner.
            effects().observe(this@TvLoginFragment) { effect ->
                handleEffect(effect)
            }
        }
    }

    /**
     * The feature is told PauseAction after the base onPause and ResumeAction after the base onResume.
     */
    override fun onPause() {
        super.onPause()
        sendAction(TvLoginAction.PauseAction)
    }

    override fun onResume() {
        super.onResume()
        sendAction(TvLoginAction.ResumeAction)
    }

    override fun goBack() {
        close()
    }

    override fun onBindViewState(viewState: TvLoginViewState, view: View) {
        // Passing sendAction lets the content view send user actions back to the feature.
        contentView.bind(viewState, this::sendAction)
    }

    private fun handleEffect(effect: TvLoginEffect) {
        when (effect) {
            // The profile screen is opened before this fragment closes.
            TvLoginEffect.OpenProfile -> {
                openProfile()
                close()
            }

            TvLoginEffect.Close -> close()

            // This fragment is itself a GoBackListener. If it is among the parent manager's
            // fragments, its own goBack closes it during this loop.
            TvLoginEffect.ExitToParent,
            TvLoginEffect.GoBack -> {
                // Every fragment of the parent manager that listens for it goes back as well.
                parentFragmentManager.fragments.forEach {
                    if (it is GoBackListener) {
                        it.goBack()
                    }
                }
            }

            TvLoginEffect.Finish -> close()
        }
    }

    private fun openProfile() {
        TvProfileFragment.TvProfileFragmentFactory().open(requireContext())
    }

    internal class ArgumentsBuilder : NavigationArgs(TvLoginFragment::class.java) {
        /**
         * Each setter returns the same builder, so calls can be chained.
         */
        fun withScreenType(screenType: TvLoginScreenType): ArgumentsBuilder = apply {
            this.args.putParcelable("screen_type", screenType)
        }

        fun withFlowSource(flowSource: TvLoginFlowSource): ArgumentsBuilder = apply {
            this.args.putParcelable("flow_source", flowSource)
        }
    }
}
