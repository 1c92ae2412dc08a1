/*
 * Compose-backed screen that shows the filters passed in its arguments and reacts to the view's
 * Close, Apply and Reset actions. Apply and Reset post a fragment result under a request key
 * before closing. Closing goes through the parent fragment when it is a MenuController. When the
 * parent is a MenuHost, the root view is shifted horizontally to follow the menu's width, and the
 * menu's collapse state is passed into the view through shared Compose state.
 */
package com.vk.tv.features.allsearchfilters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.vk.core.fragments.FragmentImpl
import com.vk.tv.domain.model.media.content.TvCatalogSearchFilter
import com.vk.tv.features.allsearchfilters.allfiltersview.AllFiltersView
import com.vk.tv.features.menu.presentation.domain.MenuController
import com.vk.tv.features.menu.presentation.domain.MenuHelper
import com.vk.tv.features.menu.presentation.domain.MenuHost
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleListener
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.navigation.NavigationArgs
import common.LazyFactory

class TvAllFiltersFragment :
    FragmentImpl(),
    TvMenuVisibleListener {
    /**
     * Created lazily and looked up from the fragment each time it is used, so getContext only
     * works while the fragment is attached, because requireContext throws otherwise.
     */
    val contextHolder: ContextHolder by
        LazyFactory.create {
            ContextHolder(fragment = this)
        }

    /**
     * Shared with AllFiltersView as observable state. It is set to true here and never reset in
     * this class.
     */
    private val menuCollapsed = mutableStateOf(false)

    private fun onMenuWidthChange(value: Int) {
        // The view is null before onCreateView and after the view is destroyed, so width changes
        // at those times are ignored.
        view?.translationX = value.toFloat()
    }

    override fun onMenuVisibleStateChanged(state: TvMenuVisibleState) {
        // Only COLLAPSED changes the flag, and every other state leaves it as it is.
        if (state == TvMenuVisibleState.COLLAPSED) {
            menuCollapsed.value = true
        }
    }

    private fun closeScreen() {
        (parentFragment as? MenuController)?.run {
            popScreen()
            onScreenClosed()
        }
    }

    @Composable
    private fun renderContent(arguments: TvAllFiltersArguments?) {
        AllFiltersView(
            menuCollapsed = menuCollapsed,
            onAction = { action -> handleResult(this, action) },
            argument = arguments,
            contextHolder = contextHolder,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        val composeView = ComposeView(inflater.context)
        // This key must match the one ArgumentsBuilder writes. Without it, args is null and the
        // view receives null.
        val args = this.arguments?.getParcelable<TvAllFiltersArguments>("KEY_ARGUMENT_All_FILTERS")
        composeView.setContent {
            renderContent(arguments = args)
        }

        return composeView
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? MenuHost)?.run {
            MenuHelper.observeMenuWidth(
                lifecycleOwner = this@TvAllFiltersFragment,
                menuHost = this,
                listener = this@TvAllFiltersFragment::onMenuWidthChange,
            )
        }
    }

    /**
     * A null list is sent as an empty list. For example, Reset and Apply with no filters both
     * deliver an empty ArrayList.
     */
    fun sendResult(filters: List<TvCatalogSearchFilter>?) =
        parentFragmentManager.setFragmentResult(
            "KEY_REQUEST_All_FILTERS",
            Bundle().apply { putParcelableArrayList("KEY_RESULT_ALL_FILTERS", ArrayList(filters.orEmpty())) },
        )

    companion object {
        private fun handleResult(
            fragment: TvAllFiltersFragment,
            action: AllFiltersAction,
        ) {
            // Close posts no result, so the listener hears nothing. Apply and Reset post their
            // result before closing.
            when (action) {
                is AllFiltersAction.Close -> fragment.closeScreen()
                is AllFiltersAction.Apply -> {
                    fragment.sendResult(action.filters)
                    fragment.closeScreen()
                }

                is AllFiltersAction.Reset -> {
                    fragment.sendResult(null)
                    fragment.closeScreen()
                }
            }
        }
    }

    class ArgumentsBuilder :
        NavigationArgs(
            TvAllFiltersFragment::class.java,
        ) {
        fun withArguments(arguments: TvAllFiltersArguments): ArgumentsBuilder {
            args.putParcelable("KEY_ARGUMENT_All_FILTERS", arguments)
            return this
        }
    }

    // Supplies the application context to the filters view.
    class ContextHolder(
        private val fragment: TvAllFiltersFragment,
    ) : ContextProvider {
        /**
         * Returns the application context, not the fragment's own context.
         */
        override fun getContext(): Context = fragment.requireContext().applicationContext
    }
}
