/*
 * Hosts the search results screen as an MVI fragment. createView builds the view and keeps it in
 * content. createModel builds SearchResultsViewModel from the query and from a container looked up
 * by id. bindView hands the stores and sendAction to the view. observeState reacts to one-shot
 * effects. The container itself is never put in the arguments: Builder stores only its hashCode,
 * and the fragment resolves that id through searchRouter and removes it when the screen closes.
 */
package com.vk.tv.features.search.results.presentation

import android.os.Bundle
import android.view.View
import com.vk.di.DiRegistry
import com.vk.di.context.DiContextProvider
import com.vk.mvi.androidx.MviImplFragment
import com.vk.mvi.core.view.ViewWrapper
import com.vk.navigation.FragmentFactoryBase
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.di.component.RepositoryComponent
import com.vk.tv.di.component.StatsComponent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.features.player.presentation.TvPlayerFragment
import containers.ContainerRegistry
import mapper.LegacyContentMapper
import app.provider.RequestInfo
import state.MviState
import kotlin.properties.Delegates

internal class TvSearchResultsFragment :
    MviImplFragment<SearchResultsViewModel, SearchResultsStores, Action>(), RequestInfo {

    /**
     * Delegates.notNull throws IllegalStateException if this is read before createView assigns it,
     * so bindView must run after createView.
     */
    private var content: TvSearchResultsView by Delegates.notNull()

    /**
     * Resolved once, at construction, from this fragment's DI context. createModel uses it to look
     * up the container, and CloseScreenEffect uses it to remove the container.
     */
    private val searchRouter: ContainerRegistry =
        DiRegistry.get(DiContextProvider.from(this), StatsComponent::class).getStats()

    override fun createView(): ViewWrapper {
        return ViewWrapper.Simple(
            TvSearchResultsView(
                viewOwner = viewOwner,
                context = requireContext(),
                dispatcher = lifecycleDispatcher,
            ).apply {
                content = this
            }.view,
        )
    }

    override fun createModel(
        bundle: Bundle,
        bundleState: MviState?,
    ): SearchResultsViewModel {
        // getInt returns 0 when the key is absent, so a fragment created without Builder looks up
        // id 0.
        val containerId = bundle.getInt(KEY_ARGUMENT_CONTAINER_ID)
        val container = searchRouter.getContainer(containerId)
        val applyChangesUseCase = TvSearchResultsReducer()
        // The query is required. When it is missing, model creation aborts with
        // IllegalStateException before any repository is fetched.
        val query = bundle.getString(KEY_ARGUMENT_QUERY)
        if (query == null) {
            throw IllegalStateException("can't get argument query")
        }
        // The settings component and the video component come from separate lookups of the same
        // RepositoryComponent.
        val debugSettingsUseCase =
            DiRegistry.get(DiContextProvider.from(this), RepositoryComponent::class).getSettingsComponent()
        val videoRepository =
            DiRegistry.get(DiContextProvider.from(this), RepositoryComponent::class).getVideoComponent()

        return SearchResultsViewModel(
            query,
            videoRepository,
            applyChangesUseCase,
            debugSettingsUseCase,
            container,
        )
    }

    override fun observeState(state: SearchResultsViewModel) {
        state.effects.observe(this) {
            when (it) {
                is CloseScreenEffect -> {
                    // Uses the same id that Builder stored to remove the container before closing,
                    // so the registry drops its entry for this screen.
                    searchRouter.remove(requireArguments().getInt(KEY_ARGUMENT_CONTAINER_ID))
                    closeScreen()
                }

                is OpenPlayerEffect -> {
                    // The toggle chooses the player. The new player takes it.content directly,
                    // while the legacy fullscreen player first converts it through
                    // LegacyContentMapper.
                    if (FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_NEW_PLAYER)) {
                        TvPlayerFragment.Builder(it.content).open(requireContext())
                    } else {
                        com.vk.tv.ui.fullscreen.TvPlayerFragment.Builder(LegacyContentMapper.of(it.content))
                            .open(requireContext())
                    }
                }

                else -> {}
            }
        }
    }

    override fun bindView(
        stores: SearchResultsStores,
        view: View,
    ) {
        // Passing ::sendAction lets the view push user actions back into the model.
        content.render(stores, ::sendAction)
    }

    class Builder(
        query: String,
        container: TvMediaContainer,
    ) : FragmentFactoryBase(TvSearchResultsFragment::class.java) {

        init {
            args.putString(KEY_ARGUMENT_QUERY, query)
            // Stores only the container's hashCode. That int is the key later used to find and
            // remove the container in the ContainerRegistry, so containers with equal hash codes
            // get the same id.
            args.putInt(KEY_ARGUMENT_CONTAINER_ID, container.hashCode())
        }
    }

    companion object {
        private const val KEY_ARGUMENT_QUERY = "KEY_ARGUMENT_QUERY"
        private const val KEY_ARGUMENT_CONTAINER_ID = "KEY_ARGUMENT_CONTAINER_ID"
    }
}
