/*
 * Hosts a Compose screen that enables or creates kid mode, reading its source from the "source"
 * argument and reacting to the navigation events the content emits. The fragment owns its own
 * back-press dispatcher, exposes it to Compose, and forwards the host's back presses to it. Going
 * back posts a fragment result saying whether the account changed and then finishes; the
 * onboarding event finishes this screen and opens the onboarding screen.
 */
package com.vk.tv.features.auth.profile.kids.enable.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import com.vk.core.fragments.FragmentImpl
import com.vk.navigation.NavigationArgs
import com.vk.tv.features.auth.profile.kids.enable.EnableNavigation
import com.vk.tv.features.auth.profile.kids.onboarding.ui.TvKidProfileOnboardingFragment

class TvKidModeEnableOrCreateFragment : FragmentImpl(), OnBackPressedDispatcherOwner {

    /**
     * A separate dispatcher, so back callbacks registered inside this fragment's Compose content
     * land here rather than on the activity's.
     */
    override val onBackPressedDispatcher: OnBackPressedDispatcher = OnBackPressedDispatcher()
    override fun onBackPressed(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        // Dispatches first and then checks, so a callback that disables itself while handling the
        // press makes this return false.
        return onBackPressedDispatcher.hasEnabledCallbacks()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(inflater.context).apply {
        setContent {
            CompositionLocalProvider(LocalOnBackPressedDispatcherOwner provides this@TvKidModeEnableOrCreateFragment) {
                with(requireArguments()) {
                    // On API 33+ the typed lookup is used; older APIs cast with as?, so a missing
                    // or wrong-typed value becomes null and nothing is composed.
                    val source = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getParcelable("source", TvKidModeEnableOrCreateSource::class.java)
                    } else {
                        getParcelable<Parcelable>("source") as? TvKidModeEnableOrCreateSource
                    } ?: return@CompositionLocalProvider

                    TvKidModeToggleOrCreateContent(source = source, onNavEvent = { navEvent ->
                        when (navEvent) {
                            is EnableNavigation.GoBack -> {
                                // Send result to change profile fragment
                                parentFragmentManager.setFragmentResult(
                                    "CHANGE_PROFILE_FRAGMENT_REQUEST",
                                    bundleOf("PROFILE_CHANGED_EXTRA" to navEvent.accountChanged)
                                )
                                this@TvKidModeEnableOrCreateFragment.finish()
                            }

                            EnableNavigation.OpenKidModeOnboarding -> {
                                finish()
                                TvKidProfileOnboardingFragment
                                    .FragmentScreen()
                                    .open(requireContext())
                            }
                        }
                    })
                }
            }
        }
    }

    companion object

    class Builder : NavigationArgs(TvKidModeEnableOrCreateFragment::class.java)
}
