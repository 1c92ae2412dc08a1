/*
 * Hosts the Compose ads-free settings page inside a fragment. When the view is created it logs a
 * screen event, using the interactor to pick the screen by subscription availability. It then sets
 * Compose content whose callback hands back a view state. The fragment keeps that view state so it
 * can turn a collapsing side menu into a Collapsed action. Padding starts from a fragment argument
 * and then follows the menu width when the parent is a MenuHost.
 */
package com.vk.tv.features.adsfree.settings.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.updatePadding
import com.vk.core.fragments.FragmentImpl
import com.vk.tv.di.component.TvAdsFreeSubscriptionComponent
import com.vk.tv.features.menu.presentation.domain.MenuHelper
import com.vk.tv.features.menu.presentation.domain.MenuHost
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleListener
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import di.DiScope
import navstat.NavStatTracker
import common.LazyFactory

internal class TvAdsFreeFragment :
    FragmentImpl(),
    TvMenuVisibleListener {
    /**
     * Resolved on first access, which here is in onCreateView, from the DI scope of this fragment.
     */
    private val domain by
        LazyFactory.create {
            DiScope
                .from(this)
                .getComponent(TvAdsFreeSubscriptionComponent::class)
                .adsFreeInteractor
        }
    /**
     * Stays null until AdsFreePage calls its callback; until then menu events are dropped by the
     * safe call in onMenuVisibleStateChanged.
     */
    private var viewState: TvAdsFreeViewState? = null

    // Keeps the content clear of the side menu as its width changes.
    private fun onMenuWidthChange(value: Int) {
        // The single positional argument of updatePadding is the left padding, so only the left
        // edge changes.
        view?.updatePadding(value)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView =
        ComposeView(inflater.context).apply {
            // Runs on every view creation, so a recreated view logs the screen again.
            NavStatTracker.trackScreen(
                screen = if (domain.isSubscriptionAvailable()) EventScreen.TV_SETTINGS_SUBSCRIPTION else EventScreen.TV_SETTINGS_DISABLE_AD,
            )
            setContent {
                // The qualified this points at the fragment, not at the ComposeView receiver of
                // apply; the latest state replaces the earlier one.
                AdsFreePage { viewState -> this@TvAdsFreeFragment.viewState = viewState }
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments or without the key the padding is 0, because getInt also defaults to
        // 0.
        view.updatePadding(arguments?.getInt("init_padding_arg") ?: 0)
        (parentFragment as? MenuHost)?.let {
            // When the parent is not a MenuHost, the padding stays at its initial value.
            MenuHelper.observeMenuWidth(this, it, ::onMenuWidthChange)
        }
    }

    override fun onMenuVisibleStateChanged(menuVisibleState: TvMenuVisibleState) {
        when (menuVisibleState) {
            // Only COLLAPSED is forwarded; every other menu state is ignored.
            TvMenuVisibleState.COLLAPSED -> viewState?.dispatch(TvAdsFreeAction.Collapsed)
            else -> {}
        }
    }

    companion object
}
