/*
 * Hosts the author screen. onCreateFeature builds an AuthorViewModel from the TvProfile in the
 * fragment arguments and three lazily resolved repositories. Each view state is drawn through
 * AuthorContentView, which sends the user's actions back through sendAction. The view model's
 * effects come back over eventChannel and are turned into navigation here. onCreateContent must
 * run before the first onBindViewState, because contentView is only assigned there.
 */
package com.vk.tv.features.author.presentation

import android.os.Bundle
import android.view.View
import com.vk.core.util.LazyUtils.lazyNone
import com.vk.di.DiRegistry
import com.vk.mvi.androidx.MviImplFragment
import com.vk.mvi.core.view.ViewContent
import com.vk.navigation.NavigationArgs
import com.vk.tv.di.component.RepositoryComponent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.features.author.presentation.content.AuthorContentView
import com.vk.tv.ui.fullscreen.TvPlayerFragment
import app.di.scope.DiFactory
import app.data.provider.ActivityLifecycleListener
import holder.MviState
import kotlin.properties.Delegates

/**
 * Each repository resolves the RepositoryComponent through a scope created for this fragment, and
 * only on first access.
 */
class TvAuthorFragment : MviImplFragment<AuthorViewModel, TvAuthorViewState, TvAuthorAction>(),
    ActivityLifecycleListener {
    val contentRepository by lazyNone {
        DiRegistry.resolve(DiFactory.createForCustomScope(this), RepositoryComponent::class).videos
    }
    val progressSource by lazyNone {
        DiRegistry.resolve(DiFactory.createForCustomScope(this), RepositoryComponent::class).search
    }

    val subscriptionRepository by lazyNone {
        DiRegistry.resolve(DiFactory.createForCustomScope(this), RepositoryComponent::class).channels
    }

    /**
     * Delegates.notNull throws IllegalStateException if this is read before onCreateContent
     * assigns it.
     */
    private var contentView: AuthorContentView by Delegates.notNull()
    override fun onCreateContent(): ViewContent {
        contentView = AuthorContentView(requireContext(), this)
        return ViewContent.ViewInstance(contentView.view)
    }

    /**
     * Resume is sent on every resume, not only the first, so it also fires when the user comes
     * back from the player.
     */
    override fun onResume() {
        super.onResume()
        sendAction(TvAuthorAction.Resume)
    }
    override fun attachFeature(viewModel: AuthorViewModel) {
        // The when only handles the two known effects; any other TvAuthorEffect is ignored.
        viewModel.eventChannel.subscribe(this) { effect ->
            when (effect) {
                is TvAuthorEffect.OpenPlayer -> {
                    TvPlayerFragment.PlayerScreen(effect.args).openFrom(this)
                }
                is TvAuthorEffect.Finish -> {
                    finish()
                }
            }
        }
    }

    override fun onBindViewState(state: TvAuthorViewState, v: View) {
        // Passing sendAction as the callback lets the content view send actions without holding
        // the view model.
        contentView.bind(state, ::sendAction)
    }

    override fun onCreateFeature(savedInstanceState: Bundle?, initialViewState: MviState?): AuthorViewModel {
        // The profile must be stored under KEY_GROUP_ID, as AuthorScreen does; without it the
        // feature cannot be built and this throws.
        val arg = requireArguments().getParcelable<TvProfile>(KEY_GROUP_ID)
            ?: error("Can't find parameter for feature")
        // The repositories go in this order: videos, then search, then channels.
        return AuthorViewModel(arg, requireContext(), contentRepository, progressSource, subscriptionRepository)
    }

    /**
     * Navigation arguments that open this fragment with the profile under the same key that
     * onCreateFeature reads.
     */
    class AuthorScreen(profile: TvProfile) :
        NavigationArgs(clazz = TvAuthorFragment::class.java) {
        init {
            args.putParcelable(KEY_GROUP_ID, profile)
        }
    }

    companion object {
        private const val KEY_GROUP_ID = "group_id_arg"
    }
}
