/*
 * Hosts the Compose profile screen in a fragment and turns the screen's effects into navigation. A
 * changed profile goes back to the parent fragment manager as a fragment result, and then the
 * fragment finishes. Kid onboarding and child-profile creation open new screens instead. The
 * fragment owns its own back dispatcher and provides it to Compose through a composition local, so
 * composables register their back callbacks there. A result from onboarding also closes this
 * fragment.
 */
package com.vk.tv.features.auth.profile.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import closable.ClosableScreen
import com.vk.core.fragments.FragmentImpl
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.features.auth.profile.kids.createprofile.ui.TvCreateChildProfileFragment
import com.vk.tv.features.auth.profile.kids.onboarding.ui.TvKidProfileOnboardingFragment
import com.vk.tv.features.auth.profile.presentation.content.TvProfileScreen
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import com.vk.navigation.NavigationArgs
import scope.toUiScope
import navstat.NavStatTracker
import sheet.SheetVisibilityEffect

class TvProfileFragment : FragmentImpl(), ClosableScreen, OnBackPressedDispatcherOwner {
    /**
     * Read once per fragment instance, on first use, so a toggle change while the screen is alive
     * has no effect here.
     */
    private val isProfileSelectionSubbrandEnabled by lazy {
        TvAppFeatures.Type.FEATURE_SMART_TV_PROFILE_SELECTION_SUBBRAND.isEnabled()
    }

    override val onBackPressedDispatcher = OnBackPressedDispatcher()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = ComposeView(inflater.context).apply {
        NavStatTracker.trackScreen(screen = EventScreen.TV_PROFILES)

        setContent {
            CompositionLocalProvider(LocalOnBackPressedDispatcherOwner provides this@TvProfileFragment) {
                // Starts true. The callback passed to SheetVisibilityEffect sets it to false, its
                // trailing lambda sets it to true, and the value feeds isSheetShown.
                var isSheetVisible by remember { mutableStateOf(true) }

                SheetVisibilityEffect(toUiScope(viewLifecycleOwner), { isSheetVisible = false }) {
                    isSheetVisible = true
                }
                TvProfileScreen(
                    onEffect = { effect ->
                        when (effect) {
                            is TvProfileEffect.ProfileChanged -> {
                                // Set before finish(), while the fragment is still attached to its
                                // parent fragment manager.
                                parentFragmentManager.setFragmentResult(
                                    "CHANGE_PROFILE_FRAGMENT_REQUEST",
                                    bundleOf("PROFILE_CHANGED_EXTRA" to effect.profile),
                                )
                                finish()
                            }

                            TvProfileEffect.OpenKidProfileOnboarding -> {
                                TvKidProfileOnboardingFragment.FragmentScreen()
                                    .open(requireContext())
                            }

                            is TvProfileEffect.OpenCreateChildProfile -> {
                                TvCreateChildProfileFragment.Builder()
                                    .setUrl(effect.url)
                                    .open(requireContext())
                            }
                        }
                    },
                    lifecycle = toUiScope(viewLifecycleOwner),
                    isSheetShown = isSheetVisible,
                    isSubbrandEnabled = isProfileSelectionSubbrandEnabled,
                )
            }
        }
    }

    override fun close() = finish()

    /**
     * Dispatches to the composables' callbacks, then reports the press as handled only if an
     * enabled callback is still registered; if none is, false lets the host handle it.
     */
    override fun onBackPressed(): Boolean = onBackPressedDispatcher.apply {
        onBackPressed()
    }.hasEnabledCallbacks()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered with this fragment as lifecycle owner, so the listener is dropped when the
        // fragment is destroyed; any result under this key finishes the profile screen.
        parentFragmentManager.setFragmentResultListener(
            "ONBOARDING_CLOSED_REQUEST_KEY",
            this,
        ) { _, _ ->
            finish()
        }
    }

    class TvProfileFragmentFactory : NavigationArgs(TvProfileFragment::class.java)
}
