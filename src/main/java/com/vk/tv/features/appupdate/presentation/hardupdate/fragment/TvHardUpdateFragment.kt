/*
 * Shows the hard-update screen as a Compose view in VkTvTheme, giving HardUpdateContent a
 * navigation callback and a content host that wraps this fragment. The content reports navigation
 * events back through handleNavigationAction, which either closes this fragment or opens the exit
 * screen. The builder creates navigation arguments for a chosen concrete subclass.
 */
package com.vk.tv.features.appupdate.presentation.hardupdate.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.vk.core.fragments.FragmentImpl
import com.vk.tv.features.appupdate.presentation.hardupdate.TvHardUpdateNavigationEvent
import com.vk.tv.features.appupdate.presentation.hardupdate.content.HardUpdateContent
import com.vk.tv.features.exit.TvExitFragment
import contenthost.wrapContentHost
import markers.FragmentMarker
import com.vk.navigation.NavigationArgs
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

abstract class TvHardUpdateFragment : FragmentImpl(), FragmentMarker {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        setContent {
            VkTvTheme.Content {
                HardUpdateContent(
                    ::handleNavigationAction,
                    wrapContentHost(this@TvHardUpdateFragment),
                )
            }
        }
    }

    private fun handleNavigationAction(event: TvHardUpdateNavigationEvent) {
        // Exit leaves this fragment open and shows the exit screen over it; requireContext throws
        // if the fragment is not attached when the event arrives.
        when (event) {
            is TvHardUpdateNavigationEvent.Finish -> finish()
            is TvHardUpdateNavigationEvent.Exit -> TvExitFragment.Builder().show(requireContext())
        }
    }

    internal companion object {
        /**
         * Reified T lets the subclass's Class be read at the call site, so callers pick a screen
         * by type, e.g. builder<TvHardUpdateFragmentCritical>().
         */
        inline fun <reified T : TvHardUpdateFragment> builder() = NavigationArgs(T::class.java)
    }
}
