/*
 * Hosts the embedded auth Compose content in a ComposeView whose start padding first comes from
 * the arguments and then follows the host menu's width. When the parent fragment is a MenuHost,
 * width changes arrive through MenuHelper for as long as this fragment's lifecycle runs, and each
 * one replaces the start padding. The content sends effects back to handleUiEvent. A back effect
 * is resolved by display type: inside a menu section the parent menu controller pops the screen,
 * and otherwise this fragment finishes.
 */
package com.vk.tv.features.auth.embedded.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.vk.core.fragments.FragmentImpl
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType
import com.vk.tv.features.auth.embedded.presentation.content.TvEmbeddedAuthContent
import com.vk.tv.features.auth.profile.presentation.TvProfileFragment
import com.vk.tv.features.menu.presentation.domain.MenuHelper
import com.vk.tv.features.menu.presentation.domain.MenuHost
import com.vk.tv.features.menu.presentation.domain.MenuController as TvMenuController
import com.vk.tv.features.auth.embedded.presentation.TvEmbeddedAuthEffect
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleListener
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import common.LazyFactory
import com.vk.navigation.NavigationArgs
import androidx.core.os.BundleCompat
import uiutils.setPaddingStart
import androidx.core.view.updatePaddingRelative

internal class TvEmbeddedAuthFragment :
    FragmentImpl(),
    TvMenuVisibleListener {

    /**
     * Read from the arguments on first access only; the !! throws if the lookup returns null, so
     * the arguments must hold a display type before setContent or handleCloseEvent first reads it.
     */
    private val displayTypeLazy = LazyFactory.create {
        BundleCompat.getParcelable(
            requireArguments(),
            KEY_DISPLAY_TYPE,
            TvEmbeddedAuthContentDisplayType::class.java,
        )!!
    }

    private val displayType: TvEmbeddedAuthContentDisplayType
        get() = displayTypeLazy.value

    /**
     * Width tracking is set up only when the parent implements MenuHost; under any other parent
     * the padding stays at its initial value.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? MenuHost)?.also { menuHost ->
            MenuHelper.observeMenuWidth(
                lifecycleOwner = this,
                menuHost = menuHost,
                listener = ::onMenuWidthChange,
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(inflater.context).apply {
        // Bundle.getInt returns 0 for a missing key, so a Builder used without withInitialPadding
        // starts with no start padding.
        setPaddingStart(requireArguments().getInt(KEY_INITIAL_PADDING))

        setContent {
            TvEmbeddedAuthContent(
                displayType = displayType,
                onEvent = ::handleUiEvent,
            )
        }
    }

    /**
     * Visibility changes are ignored; only the menu width changes the layout.
     */
    override fun onMenuVisibleStateChanged(state: TvMenuVisibleState) = Unit

    /**
     * Replaces the start padding with the menu width, e.g. a width of 240 gives a start padding of
     * 240 whatever the initial value was; it does nothing once the view is gone.
     */
    private fun onMenuWidthChange(width: Int) {
        view?.updatePaddingRelative(start = width)
    }

    private fun handleUiEvent(event: TvEmbeddedAuthEffect) {
        when (event) {
            TvEmbeddedAuthEffect.GoBack -> handleCloseEvent()
            TvEmbeddedAuthEffect.OpenProfile -> TvProfileFragment.TvProfileFragmentFactory().open(requireContext())
        }
    }

    private fun handleCloseEvent() {
        // Inside the menu the parent fragment closes the section
        when (displayType) {
            is TvEmbeddedAuthContentDisplayType.MenuSection ->
                (parentFragment as? TvMenuController)?.popScreen()
            else -> finish()
        }
    }

    /**
     * Only the initial padding is set here; the display type read by displayTypeLazy is not
     * written by this builder.
     */
    class Builder : NavigationArgs(TvEmbeddedAuthFragment::class.java) {
        fun withInitialPadding(padding: Int) = apply {
            args.putInt(KEY_INITIAL_PADDING, padding)
        }
    }

    companion object {
        private const val KEY_DISPLAY_TYPE = "display_type"
        private const val KEY_INITIAL_PADDING = "key_initial_padding"
    }
}
