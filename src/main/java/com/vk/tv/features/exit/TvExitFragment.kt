/*
 * Shows the exit screen as Compose content inside this fragment, wrapped in the app's TV theme.
 * The two callbacks differ in scope: exit calls the fragment's own finish, while close finishes
 * the whole host activity.
 */
package com.vk.tv.features.exit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import callbacks.AudioSearchCallbacks
import com.vk.core.fragments.FragmentImpl
import com.vk.tv.features.exit.content.ExitContent
import com.vk.navigation.NavigationArgs
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

internal class TvExitFragment : FragmentImpl(), AudioSearchCallbacks {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ComposeView(inflater.context).apply {
            setContent {
                VkTvTheme.Content {
                    ExitContent(
                        onExit = ::finish,
                        onClose = { requireActivity().finish() }
                    )
                }
            }
        }
    }

    /**
     * Navigation entry that opens this fragment; it passes no arguments.
     */
    class Builder : NavigationArgs(TvExitFragment::class.java)
}
