/*
 * Hosts the MVI feature behind a show-all media list. onCreateFeature builds the feature from the
 * arguments bundle and repository components, and attachFeature routes each feature event to
 * handleAction, which opens the player, author, playlist, info and login screens or updates two
 * pending flags. onBindViewState hands state to the view and sends its user actions back through
 * sendAction. While a pending flag is set, a back press goes to the feature instead of leaving the
 * screen. Restriction dialogs opened for a result report back through onActivityResult, and the
 * container storage entry keyed by the argument id is read at creation and removed on close.
 */
package com.vk.tv.features.showall.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.vk.mvi.androidx.MviImplFragment
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.di.component.TvDataCoreComponent
import com.vk.tv.di.component.TvPlayerPoolComponent
import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.di.component.TvUserStateChangeListenerComponent
import com.vk.tv.domain.model.media.TvMediaRestriction
import com.vk.tv.features.auth.login.presentation.TvLoginFlowSource
import com.vk.tv.features.author.presentation.TvAuthorFragment
import com.vk.tv.features.author.presentation.model.TvAuthorArgsModel
import com.vk.tv.features.info.presentation.TvInfoFragment
import com.vk.tv.features.info.presentation.model.TvInfoArgModel
import com.vk.tv.features.player.presentation.TvPlayerFragment
import com.vk.tv.features.playlists.TvPlaylistDetailsFragment
import com.vk.tv.features.playlists.model.TvPlaylistArgs
import com.vk.tv.features.showall.TvShowAllAuthorEvent
import com.vk.tv.features.showall.TvShowAllCloseEvent
import com.vk.tv.features.showall.ShowAllAction.ListAction.ListDismiss
import com.vk.tv.features.showall.TvShowAllListArgs
import com.vk.tv.features.showall.TvShowAllLoginEvent
import com.vk.tv.features.showall.ShowAllAction
import com.vk.tv.features.showall.TvShowAllMediasEvent
import com.vk.tv.features.showall.TvShowAllMediasFeature
import com.vk.tv.features.showall.TvShowAllMediasInputArgs
import com.vk.tv.features.showall.ShowAllViewState
import com.vk.tv.features.showall.TvShowAllMediasView
import com.vk.tv.features.showall.TvShowAllPlayAction
import com.vk.tv.features.showall.TvShowAllPlayEvent
import com.vk.tv.features.showall.TvShowAllPlaylistEvent
import com.vk.tv.features.showall.RefreshAction as TvShowAllRefreshAction
import com.vk.tv.features.showall.TvShowAllSubscribedAction
import com.vk.tv.features.videosidesheet.model.TvNotInterestingParentScreen
import com.vk.tv.presentation.common.TvUiHelper
import com.vk.tv.utils.VideoPlayerPool
import di.componentHolder
import extensions.cachedLazy
import kotlin.properties.Delegates
import loginflow.startLoginFlow
import holder.MviState
import com.vk.mvi.core.view.ViewContent
import playerpool.isPlayerPoolEnabled
import resources.R
import scopes.scopeOwnerOf
import sidesheet.NotInterestingSheetLauncher

internal abstract class TvShowAllMediasFragment :
    MviImplFragment<TvShowAllMediasFeature, ShowAllViewState, ShowAllAction>(), tracking.TrackedComponent {
    /**
     * Assigned in onCreateContent; reading it earlier throws, so onBindViewState depends on the
     * content having been created first.
     */
    var content: TvShowAllMediasView by Delegates.notNull()
    /**
     * Shared container storage keyed by an int id: read in onCreateFeature and cleared on the
     * close event.
     */
    val dataStore by cachedLazy {
        createDataStore(this)
    }
    /**
     * Auth bridge used both by the feature and by the not-interesting check.
     */
    private val bridgeApi by lazy {
        createBridgeApi(this)
    }
    /**
     * Mirrors DismissStateChanged events; while true, back dispatches ListDismiss instead of
     * leaving.
     */
    private var hasPendingDismiss: Boolean = false
    /**
     * Mirrors RefreshStateChanged events; checked only after the dismiss flag.
     */
    private var hasPendingRefresh: Boolean = false
    /**
     * Null when the player pool toggle is off.
     */
    private val playerPool by cachedLazy {
        createPlayerPool(this)
    }
    /**
     * The toggle is read once, when the fragment instance is constructed.
     */
    private val isNotInterestingEnabled = TvAppFeatures.Type.FEATURE_SMART_TV_NOT_INTERESTING.isEnabled()
    private val uiHelper by cachedLazy {
        createUiHelper()
    }

    /**
     * Requires both the toggle and a signed-in user.
     */
    private fun shouldShowNotInteresting(): Boolean {
        return isNotInterestingEnabled && bridgeApi.isAuthorized
    }

    override fun onCreateFeature(
        args: Bundle?,
        savedState: MviState?
    ): TvShowAllMediasFeature {
        // Throws IllegalArgumentException when the fragment was started without arguments.
        requireNotNull(args)
        // The key is checked first so that a missing id is never looked up as the default int;
        // without it the container is null.
        val container = if (args.containsKey(
                "KEY_ARGUMENT_CONTAINER_ID"
            )
        ) {
            dataStore.get(args.getInt("KEY_ARGUMENT_CONTAINER_ID"))
        } else {
            null
        }
        // Falls back to UNKNOWN when no parent screen was stored.
        val screen = getParentScreen(args)
        val listArgs = TvShowAllListArgs()
        // A missing title or subtitle throws IllegalStateException; missing booleans read as
        // false.
        val inputArgs = TvShowAllMediasInputArgs(
            title = args.getString("KEY_ARGUMENT_TITLE")
                ?: error("can't get argument query"),
            subtitle = args.getString("KEY_ARGUMENT_SUBTITLE")
                ?: error("can't get argument query"),
            isScrolledToEnd = args.getBoolean("KEY_ARGUMENT_IS_SCROLLED_TO_END"),
            isVideoBlock = args.getBoolean("KEY_ARGUMENT_IS_VIDEO_BLOCK"),
            sectionId = getSectionId(args),
            isOpenedFromAuthor = args.getBoolean("KEY_ARGUMENT_OPENED_FROM_AUTHOR"),
            tvMediaContainer = container
        )
        // Every repository comes from the same TvRepositoryComponent; the recommendation
        // repository is passed as tvMainRepository and the stream repository as the position
        // store.
        val repository = componentHolder(this).getComponent(TvRepositoryComponent::class).recommendationRepository
        val positionStore = componentHolder(this).getComponent(TvRepositoryComponent::class).streamRepository
        val audioRepository = componentHolder(this).getComponent(TvRepositoryComponent::class).audioRepository
        val bridge = bridgeApi
        val authRepository = componentHolder(this).getComponent(TvRepositoryComponent::class).tvAuthRepository
        val listener = componentHolder(this)
            .obtainComponent(TvUserStateChangeListenerComponent::class).rxUserStateChangeListener
        // The feature gets the application context rather than the fragment's.
        return TvShowAllMediasFeature(
            context = requireContext().applicationContext,
            inputArgs = inputArgs,
            positionStore = positionStore,
            audioRepository = audioRepository,
            tvUserRepository = authRepository,
            tvAuthBridge = bridge,
            tvShowAllListArgs = listArgs,
            tvMainRepository = repository,
            parentScreen = screen,
            tvUserStateChangeListener = listener
        )
    }

    /**
     * Each emitted event goes to handleAction.
     */
    override fun attachFeature(feature: TvShowAllMediasFeature) {
        feature.events().subscribe(this) {
            handleAction(it)
        }
    }

    override fun onCreateContent(): ViewContent {
        val scopeOwner = scopeOwnerOf(this)
        val viewOwner = getViewOwner()
        val context = requireContext()
        val uiHelperOrNull = uiHelper.takeIf {
            shouldShowNotInteresting()
        }
        val playerPool = this.playerPool

        // Assigned here, before any state is bound to the view.
        content = TvShowAllMediasView(viewOwner, context, scopeOwner)
        return ViewContent.ViewInstance(content.createComposeView())
    }

    /**
     * Dismiss takes priority over refresh: with both flags set, only ListDismiss is dispatched,
     * and the press is consumed. With neither set, the base handling applies.
     */
    override fun onBackPressed(): Boolean {
        when {
            hasPendingDismiss -> {
                feature.dispatch(ListDismiss)
                return true
            }

            hasPendingRefresh -> {
                feature.dispatch(TvShowAllRefreshAction)
                return true
            }
        }
        return super.onBackPressed()
    }

    /**
     * Exhaustive over the feature's events; each branch either navigates or updates local state.
     */
    private fun handleAction(action: TvShowAllMediasEvent) {
        when (action) {
            is TvShowAllCloseEvent -> {
                // Removes the container from shared storage only if an id was passed, then closes
                // the screen.
                arguments?.takeIf { it.containsKey("KEY_ARGUMENT_CONTAINER_ID") }
                    ?.let { dataStore.remove(it.getInt("KEY_ARGUMENT_CONTAINER_ID")) }
                finish()
            }

            is TvShowAllLoginEvent -> {
                // A login started from a restriction is reported with the RESTRICTION_CARD source.
                val source = when (action.fromRestriction) {
                    true -> TvLoginFlowSource.RESTRICTION_CARD
                    false -> TvLoginFlowSource.DEFAULT
                }
                requireContext().startLoginFlow(
                    source = source
                )
            }

            is TvShowAllPlayEvent -> {
                // The event's own parent screen wins; otherwise the argument's, which itself
                // defaults to UNKNOWN.
                val parent = arguments?.let { getParentScreen(it) } ?: TvNotInterestingParentScreen.UNKNOWN
                val parentScreen = action.parentScreen ?: parent
                TvPlayerFragment.ScreenBuilder(
                    content = action.content,
                    false,
                    parentScreen = parentScreen
                ).open(requireContext())
            }

            is TvShowAllAuthorEvent -> {
                // The args model is built from the profile, and only its profile is passed on.
                val builder = TvAuthorArgsModel(action.profile)
                TvAuthorFragment.AuthorScreen(builder.profile).openFrom(this)
            }

            is TvShowAllPlaylistEvent -> {
                val arg = TvPlaylistArgs.Playlist(action.playlist)
                val builder = TvPlaylistDetailsFragment.PlaylistDetailsArgs(arg)
                builder.open(requireContext())
            }

            is TvShowAllMediasEvent.OpenNotInteresting -> {
                // Uses the application context, not the activity.
                NotInterestingSheetLauncher(requireActivity().applicationContext)
                    .show(action.parentScreen, action.content)
            }

            is TvShowAllMediasEvent.DismissStateChanged -> {
                hasPendingDismiss = action.value
            }

            is TvShowAllMediasEvent.RefreshStateChanged -> {
                hasPendingRefresh = action.value
            }

            is TvShowAllMediasEvent.ShowRestriction -> {
                // Request codes are handled again in onActivityResult
                val requestCode = when (action.actionType) {
                    // Only Login, Subscribe and Play get request codes; the others map to null,
                    // open without a result and never reach onActivityResult. For example,
                    // Subscribe gives 112, which on RESULT_OK sends TvShowAllSubscribedAction.
                    TvMediaRestriction.ActionType.Login -> 111
                    TvMediaRestriction.ActionType.Subscribe -> 112
                    TvMediaRestriction.ActionType.Play -> 113
                    TvMediaRestriction.ActionType.Update,
                    TvMediaRestriction.ActionType.ShowToast,
                    TvMediaRestriction.ActionType.Donat,
                    -> null
                }
                // The cancel button text comes from resources; the rest comes from the event.
                val argument = TvInfoArgModel(
                    iconUrl = action.imageUrl,
                    subtitle = action.subtitle,
                    title = action.title,
                    applyBtnText = action.actionButtonText,
                    cancelBtnText = getString(R.string.tv_info_short_close)
                )
                val builder = TvInfoFragment.Builder(argument)
                if (requestCode != null) {
                    builder.openForResult(this, requestCode)
                } else {
                    builder.open(requireContext())
                }
            }
        }
    }

    /**
     * Every UI action emitted by the view is forwarded into the feature through sendAction.
     */
    override fun onBindViewState(state: ShowAllViewState, view: View) {
        content.bind(state) {
            sendAction(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK, such as a cancelled dialog, is ignored.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Same login source as a login event raised from a restriction.
            111 -> requireContext().startLoginFlow(
                source = TvLoginFlowSource.RESTRICTION_CARD
            )

            112 -> {
                sendAction(TvShowAllSubscribedAction)
            }

            113 -> {
                sendAction(TvShowAllPlayAction)
            }
        }
    }

    /**
     * Component lookups used by the lazy fields, plus bundle helpers shared with subclasses.
     */
    internal companion object {
        private fun createBridgeApi(fragment: TvShowAllMediasFragment) =
            componentHolder(fragment).getComponent(TvBridgeComponent::class).authBridge

        private fun createDataStore(fragment: TvShowAllMediasFragment) =
            componentHolder(fragment).getComponent(TvDataCoreComponent::class).tvMediaContainerStorage

        /**
         * Returns null unless isPlayerPoolEnabled() is true.
         */
        private fun createPlayerPool(fragment: TvShowAllMediasFragment): VideoPlayerPool? {
            return if (isPlayerPoolEnabled()) {
                componentHolder(fragment).getComponent(TvPlayerPoolComponent::class).tvPlayerPool
            } else {
                null
            }
        }

        private fun createUiHelper() = TvUiHelper()

        /**
         * A stored null or an absent entry both yield UNKNOWN.
         */
        fun getParentScreen(bundle: Bundle): TvNotInterestingParentScreen =
            bundle.getParcelable("KEY_ARGUMENT_NOT_INTERESTING_PARENT_SCREEN") ?: TvNotInterestingParentScreen.UNKNOWN

        /**
         * Uses the key read by getParentScreen; storing null later reads back as UNKNOWN.
         */
        fun putParentScreen(bundle: Bundle, parentScreen: TvNotInterestingParentScreen?) {
            bundle.putParcelable("KEY_ARGUMENT_NOT_INTERESTING_PARENT_SCREEN", parentScreen)
        }

        /**
         * Null when absent; used for both the feature's input args and the for-you tracking.
         */
        fun getSectionId(bundle: Bundle) = bundle.getString("KEY_ARGUMENT_SECTION_ID")
    }
}
