/*
 * Hosts the settings-update Compose content and keeps its left padding in step with the side menu.
 * The padding first comes from a fragment argument. If the parent fragment is a MenuHost, it then
 * follows the values that observeMenuWidth reports. The content hands back an event receiver once
 * composed, and pause and resume are forwarded to it. Any that arrive before it is set are
 * dropped.
 */
package com.vk.tv.features.appupdate.presentation.settingupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.vk.core.fragments.FragmentImpl
import com.vk.tv.features.appupdate.presentation.settingupdate.content.SettingsUpdateContent
import com.vk.tv.features.menu.presentation.domain.MenuHost
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleListener
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.features.menu.presentation.domain.MenuHelper.observeMenuWidth
import contenthost.wrapContentHost
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

internal class TvSettingsUpdateFragment : FragmentImpl(), TvMenuVisibleListener {
    /**
     * getInt returns 0 for a missing key, so DEFAULT_SIZE applies only when no arguments bundle
     * exists; both cases give 0 padding.
     */
    private val paddingArg: Int
        get() = arguments?.getInt(
            INIT_PADDING_ARG
        ) ?: DEFAULT_SIZE

    /**
     * Null until the content's callback runs; each later callback overwrites it with the newest
     * receiver.
     */
    private var eventReceiver: SettingsUpdateEventReceiver? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            setContent {
                VkTvTheme.Content {
                    SettingsUpdateContent(
                        wrapContentHost(this@TvSettingsUpdateFragment),
                        { receiver ->
                            // The content hands back its receiver so lifecycle events can be forwarded to it
                            this@TvSettingsUpdateFragment.eventReceiver = receiver
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the left edge changes; top, right and bottom keep their current values.
        view.setPadding(
            paddingArg,
            view.paddingTop,
            view.paddingRight,
            view.paddingBottom,
        )
        (
                parentFragment as? MenuHost
                )?.let {
            // Skipped when the parent is not a MenuHost, so the argument padding stays fixed.
            observeMenuWidth(
                this@TvSettingsUpdateFragment,
                it,
                ::onMenuWidthChange,
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Not forwarded if the content has not yet handed back its receiver.
        eventReceiver?.dispatch(SettingsUpdateEvent.Paused)
    }

    override fun onResume() {
        super.onResume()
        eventReceiver?.dispatch(SettingsUpdateEvent.Resumed)
    }

    /**
     * Menu visibility is ignored; padding follows width reports only.
     */
    override fun onMenuVisibleStateChanged(menuState: TvMenuVisibleState) = Unit

    private fun onMenuWidthChange(newPadding: Int) {
        // view is null after the view is destroyed, so a late width report is ignored.
        view?.let {
            it.setPadding(
                newPadding,
                it.paddingTop,
                it.paddingRight,
                it.paddingBottom,
            )
        }
    }

    private companion object {
        const val INIT_PADDING_ARG = "init_padding_arg"
        const val DEFAULT_SIZE = 0
    }
}
