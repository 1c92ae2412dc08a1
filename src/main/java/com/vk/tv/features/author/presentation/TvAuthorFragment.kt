package com.vk.tv.features.author.presentation

import android.os.Bundle
import android.view.View
import com.vk.core.util.lazyFast
import com.vk.di.DiRegistry
import com.vk.mvi.androidx.MviImplFragment
import com.vk.mvi.core.view.StateObservers
import com.vk.navigation.NavigationArgs
import com.vk.tv.di.component.RepositoryComponent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.features.author.presentation.content.TvAuthorContentView
import com.vk.tv.ui.fullscreen.TvPlayerFragment
import app.di.scope.DiFactory
import app.data.provider.ActivityLifecycleListener
import mvi.FeatureContext
import kotlin.properties.Delegates

/**
 * Each interactor resolves the RepositoryComponent through a scope created for this fragment, and
 * only on first access.
 */
class TvAuthorFragment : MviImplFragment<AuthorViewModel, TvAuthorViewState, TvAuthorAction>(),
    ActivityLifecycleListener {
    val tvAuthorInteractor by lazyFast {
        DiRegistry.resolve(DiFactory.createForCustomScope(this), RepositoryComponent::class).catalog
    }
    val tvPlaylistInteractor by lazyFast {
        DiRegistry.resolve(DiFactory.createForCustomScope(this), RepositoryComponent::class).playlistInteractor
    }

    val tvVideoInteractor by lazyFast {
        DiRegistry.resolve(DiFactory.createForCustomScope(this), RepositoryComponent::class).videoInteractor
    }

    /**
     * Set in onCreateContent; any read before that, including from render, throws
     * IllegalStateException.
     */
    var contentView: TvAuthorContentView by Delegates.notNull()
    override fun onCreateContent(): StateObservers {
        contentView = TvAuthorContentView(requireContext(), this)
        return StateObservers.Builder(contentView.root())
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including the first one after the fragment is created.
        sendAction(TvAuthorAction.Resume)
    }
    override fun onBindFeature(viewModel: AuthorViewModel) {
        viewModel.effects().observe(this) { effect ->
            when (effect) {
                is TvAuthorEffect.OpenPlayer -> {
                    TvPlayerFragment.Builder(effect.args).open(this)
                }
                is TvAuthorEffect.Finish -> {
                    finish()
                }
            }
        }
    }

    override fun render(state: TvAuthorViewState, v: View) {
        contentView.bind(state, ::sendAction)
    }

    override fun createFeature(bundle: Bundle, navArgs: FeatureContext): AuthorViewModel {
        // The profile must be stored under KEY_GROUP_ID, as PlayerScreen does; without it the
        // feature cannot be built and this throws.
        val arg = bundle.getParcelable<TvProfile>(KEY_GROUP_ID)
            ?: error("Can't find parameter for feature")
        return AuthorViewModel(arg, requireContext(), tvAuthorInteractor, tvPlaylistInteractor, tvVideoInteractor)
    }

    /**
     * Navigation arguments that open this fragment for the given profile.
     */
    class PlayerScreen(playerArgs: TvProfile) :
        NavigationArgs(clazz = TvAuthorFragment::class.java) {
        init {
            args.putParcelable(KEY_GROUP_ID, playerArgs)
        }
    }

    companion object {
        private const val KEY_GROUP_ID = "group_id_arg"
    }
}
