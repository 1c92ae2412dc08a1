/*
 * Hosts the kid-mode onboarding screen as a Compose view inside a fragment and turns the screen's
 * effects into navigation. The fragment owns a private back dispatcher and hands itself to the
 * composition as the back-press owner, so Compose back handlers register there. The framework's
 * onBackPressed forwards to that dispatcher. Effects from TvKidProfileOnboardingContent reach
 * handleAction, which either just closes the fragment or first posts result bundles to the parent
 * fragment manager.
 */
package com.vk.tv.features.auth.profile.kids.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import com.vk.core.fragments.FragmentImpl
import com.vk.tv.features.auth.profile.kids.onboarding.OnboardingEffect
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.navigation.NavigationArgs
import navstat.NavStatTracker

class TvKidProfileOnboardingFragment : FragmentImpl(), OnBackPressedDispatcherOwner {

    private val backPressedDispatcher = OnBackPressedDispatcher()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return ComposeView(inflater.context).apply {
            // The screen view is logged each time the view is created, before the content is set.
            NavStatTracker.trackScreen(screen = MobileOfficialAppsCoreNavStat.EventScreen.TV_KID_MODE_ONBOARDING)
            setContent {
                OnboardingContent(this@TvKidProfileOnboardingFragment)
            }
        }
    }

    override val onBackPressedDispatcher: OnBackPressedDispatcher
        get() = backPressedDispatcher

    override fun onBackPressed(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        // After dispatching, this reports whether any enabled callback exists. True means the
        // press was handled here, and false lets the host handle it.
        return onBackPressedDispatcher.hasEnabledCallbacks()
    }

    @Composable
    private fun OnboardingContent(fragment: TvKidProfileOnboardingFragment) {
        // Back presses inside the composition go to this fragment's own dispatcher
        CompositionLocalProvider(LocalOnBackPressedDispatcherOwner provides fragment) {
            OnboardingBody(fragment)
        }
    }

    @Composable
    private fun OnboardingBody(fragment: TvKidProfileOnboardingFragment) {
        TvKidProfileOnboardingContent(
            onNavEvent = { action ->
                handleAction(fragment, action)
            },
        )
    }

    private fun handleAction(
        fragment: TvKidProfileOnboardingFragment,
        action: OnboardingEffect,
    ) {
        when (action) {
            OnboardingEffect.GoBack -> {
                fragment.finish()
            }

            // Reload puts a profile-changed flag on the change-profile request and an empty bundle
            // on the onboarding-closed request. Both are set before finish so that listeners in
            // the parent can receive them.
            OnboardingEffect.Reload -> {
                fragment.parentFragmentManager.setFragmentResult(
                    "CHANGE_PROFILE_FRAGMENT_REQUEST",
                    bundleOf("PROFILE_CHANGED_EXTRA" to true),
                )
                fragment.parentFragmentManager.setFragmentResult(
                    "ONBOARDING_CLOSED_REQUEST_KEY",
                    Bundle(),
                )
                fragment.finish()
            }
        }
    }

    class FragmentScreen : NavigationArgs(TvKidProfileOnboardingFragment::class.java)

    companion object
}
