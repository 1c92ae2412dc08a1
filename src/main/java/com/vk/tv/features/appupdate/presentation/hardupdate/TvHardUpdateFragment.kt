/*
 * Shows the forced-update screen as Compose content inside a fragment. It passes the screen a
 * navigation callback, a mapped navigation scope and the section type read back from the fragment
 * arguments. Args stores that type under the same key that onCreateView reads. Navigation events
 * from the screen come back through handleNavigationAction.
 */
package com.vk.tv.features.appupdate.presentation.hardupdate

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.vk.core.fragments.FragmentImpl
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.appupdate.presentation.hardupdate.content.TvHardUpdateScreen
import com.vk.tv.features.exit.TvExitFragment
import markers.ScreenMarker
import navigation.FragmentNavigator
import scope.mapScope
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

class TvHardUpdateFragment : FragmentImpl(), ScreenMarker {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(inflater.context).apply {
        setContent {
            VkTvTheme.Content {
                TvHardUpdateScreen(
                    this@TvHardUpdateFragment::handleNavigationAction,
                    mapScope(navigationScope()),
                    requireArguments().let { arguments ->
                        // The typed getParcelable overload is only available from API 33
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // On either branch a missing key gives null, so the screen must accept
                            // a null section type.
                            arguments.getParcelable("key_tv_section_type", TvSection.Type::class.java)
                        } else {
                            arguments.getParcelable("key_tv_section_type") as? TvSection.Type
                        }
                    },
                )
            }
        }
    }

    companion object

    class Args(type: TvSection.Type) : FragmentNavigator(TvHardUpdateFragment::class.java) {
        init {
            // This key must match the one read in onCreateView; if only one side changes, the
            // screen receives null.
            args.putParcelable("key_tv_section_type", type)
        }
    }

    /**
     * Called by the Compose screen. Close finishes this fragment, and Exit opens TvExitFragment
     * with this fragment's context.
     */
    private fun handleNavigationAction(event: TvHardUpdateNavigationEvent) {
        when (event) {
            is TvHardUpdateNavigationEvent.Close -> finish()
            is TvHardUpdateNavigationEvent.Exit -> TvExitFragment.Args().open(requireContext())
        }
    }
}
