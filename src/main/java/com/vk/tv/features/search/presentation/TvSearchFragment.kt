/*
 * Runs a TV search screen on an MVI fragment. A SearchStore seeded with the optional query
 * argument and repositories resolved from DI become a TvSearchFeature, and each view state is
 * handed to a TvSearchView together with sendAction. On attach the fragment subscribes to feature
 * events, turns PlayableContentState events into player arguments and opens TvPlayerFragment, then
 * sends ClearQueryAction. Every resume sends SubmitQueryAction, and focus restoration sends
 * FocusSearchAction. Args stores the query under the companion key that onCreateFeature reads
 * back.
 */
package com.vk.tv.features.search.presentation

import android.os.Bundle
import android.view.View
import com.vk.di.DiRegistry
import com.vk.dto.common.id.UserId
import com.vk.metrics.eventtracking.EventTracking
import com.vk.mvi.androidx.MviImplFragment
import com.vk.mvi.core.view.ViewContent
import com.vk.navigation.NavigationArgs
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvMusician
import com.vk.tv.domain.model.media.profile.TvMusicians
import com.vk.tv.domain.model.media.profile.TvUser
import com.vk.tv.di.component.RepositoryComponent
import com.vk.tv.di.component.RootComponent
import com.vk.tv.entity.FullScreenVideoArgModel
import com.vk.tv.entity.OwnerSimpleModel
import com.vk.tv.presentation.util.TvProfileNameFormatter
import com.vk.tv.ui.fullscreen.TvPlayerFragment
import com.vk.tv.ui.media.FocusRestorable
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import app.di.scope.DiFactory
import kotlin.properties.Delegates
import app.data.provider.ActivityLifecycleListener
import holder.MviState
import com.vk.tv.domain.model.TvSize

internal class TvSearchFragment : MviImplFragment<TvSearchFeature, SearchViewState, SearchAction>(),
    ActivityLifecycleListener,
    FocusRestorable {

    /**
     * Assigned in onCreateContent; Delegates.notNull throws IllegalStateException if it is read
     * before that, so onBindViewState depends on content having been created first.
     */
    var content: TvSearchView by Delegates.notNull()

    override fun onCreateContent(): ViewContent {
        content = TvSearchView(getViewOwner(), requireContext())
        return ViewContent.ViewInstance(content.view)
    }

    private fun sendInitAction() {
        sendAction(ClearQueryAction)
    }

    override fun onCreateFeature(
        savedInstanceState: Bundle?,
        initialViewState: MviState?
    ): TvSearchFeature {
        // Each dependency resolves its component again through a new custom-scope factory. The
        // store's query is null when there are no arguments or Args was built without a query.
        return TvSearchFeature(
            store = SearchStore(arguments?.getString(KEY_ARGUMENT_QUERY)),
            channelsRepository = (DiRegistry.resolve(DiFactory.createForCustomScope(this), RepositoryComponent::class) as RepositoryComponent).channels,
            suggestionSource = (DiRegistry.resolve(DiFactory.createForCustomScope(this), RepositoryComponent::class) as RepositoryComponent).catalog,
            progressSource = (DiRegistry.resolve(DiFactory.createForCustomScope(this), RepositoryComponent::class) as RepositoryComponent).search,
            videosRepository = (DiRegistry.resolve(DiFactory.createForCustomScope(this), RepositoryComponent::class) as RepositoryComponent).videos,
            accountManager = (DiRegistry.resolve(DiFactory.createForCustomScope(this), RootComponent::class) as RootComponent).graph,
        )
    }

    override fun attachFeature(feature: TvSearchFeature) {
        // The subscription is made before ClearQueryAction is sent. Events that are not
        // PlayableContentState are dropped, and content with a non-video resource gives null
        // arguments, so no player opens.
        feature.events.subscribe(this) { event ->
            val content = event as? PlayableContentState ?: return@subscribe
            buildFullScreenArgModel(content.playable)?.let { args ->
                TvPlayerFragment.PlayerScreen(args).openFrom(this)
            }
        }
        sendInitAction()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returning from the player, so the current query is
        // submitted again each time.
        sendAction(SubmitQueryAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracking.trackEvent("SCREEN.TV_SEARCH_RESULTS")
    }

    override fun onBindViewState(state: SearchViewState, view: View) {
        content.bind(state, ::sendAction)
    }

    override fun restoreFocus() {
        sendAction(FocusSearchAction)
    }

    // Builds player arguments; only video content can be opened in the player.
    private fun buildFullScreenArgModel(content: TvPlayableContent): FullScreenVideoArgModel? {
        val resource = content.resource as? TvVideoResource ?: return null
        val profile = content.author
        // ownerId stays null for owners other than users and groups, while profileId below falls
        // back to UserId.DEFAULT.
        val ownerId = when (val owner = content.owner) {
            is TvUser -> UserId(owner.id)
            is TvGroup -> UserId(owner.id)
            else -> null
        }
        val profileId = when (profile) {
            is TvUser -> UserId(profile.id)
            is TvGroup -> UserId(profile.id)
            else -> UserId.DEFAULT
        }
        val name = TvProfileNameFormatter.formatProfileName(profile) ?: ""
        // For TvMusicians the first member's image is used; an empty list or any other profile
        // type gets an image built from TvUrl.EMPTY.
        val image: TvImage = when (profile) {
            is TvUser -> profile.image
            is TvGroup -> profile.image
            is TvMusician -> profile.image
            is TvMusicians -> profile.firstOrNull()?.image ?: TvImageFactory.create(TvUrl.EMPTY)
            else -> TvImageFactory.create(TvUrl.EMPTY)
        }
        // Requests the URL suited to a 20 by 20 target area, packed into a single TvSize value.
        val photo = image.urlFor(
            targetArea = TvSize.pack(
                width = 20,
                height = 20
            )
        ).url
        // Follower count comes only from users and groups; every other profile type reports 0.
        val followers = when (profile) {
            is TvUser -> profile.members.toInt()
            is TvGroup -> profile.members.toInt()
            else -> 0
        }
        // The subscribed flag is taken only from groups, and the last flag is true only for user
        // or group profiles.
        val owner = OwnerSimpleModel(
            profileId,
            name,
            photo,
            if (profile is TvGroup) profile.subscribed else false,
            followers,
            profile is TvUser || profile is TvGroup,
        )
        // Only the id, owner, title and resource.video carry real data; the remaining fields are
        // filled with blank strings, zeros or null.
        val video = VideosAdapterItem.Video(
            content.id,
            owner,
            content.title,
            "",
            0,
            "",
            "",
            "",
            resource.video,
            null,
            0,
            "",
            ""
        )
        // Only ownerId and the video item are supplied; the other arguments are null or false.
        return FullScreenVideoArgModel(null, null, ownerId, video, false)
    }

    internal class Args(query: String? = null) : NavigationArgs(
        clazz = TvSearchFragment::class.java
    ) {
        init {
            // A null query is stored as null, so onCreateFeature reads back null for it.
            args.putString(KEY_ARGUMENT_QUERY, query)
        }
    }

    companion object {
        private const val KEY_ARGUMENT_QUERY = "KEY_ARGUMENT_QUERY"
    }

}
