/*
 * Shows a playlist's details as Compose content and turns the navigation events that content
 * raises into player launches, info screens, login flows or results for the parent fragment
 * manager. The playlist model and a from-search flag arrive in the fragment arguments, written by
 * PlaylistDetailsArgs and read in onCreateView and openPlayer. The content hands back an action
 * receiver, which the fragment keeps so it can push menu closing and confirmations into that
 * content. Section, search and author requests are posted under one result key before the screen
 * finishes, whether they come from this screen or arrive on the result key it listens to.
 */
package com.vk.tv.features.playlists

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import bundleutils.BundleFactory
import com.vk.core.fragments.FragmentImpl
import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.domain.model.media.TvMediaRestriction
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.auth.login.presentation.TvLoginFlowSource
import com.vk.tv.features.info.presentation.TvInfoFragment
import com.vk.tv.features.info.presentation.model.TvInfoArgModel
import com.vk.tv.features.player.presentation.TvPlayerFragment
import com.vk.tv.features.playlists.content.tvPlaylistDetailsContent
import com.vk.tv.features.playlists.model.TvPlaylistArgs
import contentstate.ContentStates
import di.DiScope
import common.LazyFactory
import loginflow.startLoginFlow
import mappers.toTvPlaylist
import com.vk.navigation.NavigationArgs
import resources.AuthSectionResources
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

class TvPlaylistDetailsFragment : FragmentImpl() {

    /**
     * Read only for its isAuthorized flag when the content is composed.
     */
    private val component by LazyFactory.create {
        DiScope.from(this).getComponent(TvBridgeComponent::class).authBridge
    }
    /**
     * Supplied by the content through storeActionReceiver and null until then; every dispatch uses
     * a safe call, so actions sent before that are dropped.
     */
    private var actionReceiver: TvPlaylistDetailsActionReceiver? = null
    /**
     * Mirrors the content's menu state from MenuStateChanged events, so onBackPressed can close
     * the menu instead of leaving the screen.
     */
    private var isMenuOpened = false

    /**
     * Each of these helpers puts exactly one key in a fresh bundle, so the receiver tells the
     * action apart by which key is present.
     */
    private fun openAuthor(authorName: String) {
        val bundle = BundleFactory.newBundle()
        bundle.putString("app_function_open_author", authorName)
        sendResultToParent(bundle)
    }

    private fun openSearch(searchQuery: String) {
        val bundle = BundleFactory.newBundle()
        bundle.putString("app_function_open_search", searchQuery)
        sendResultToParent(bundle)
    }

    private fun openSection(sectionType: TvSection.Type) {
        val bundle = BundleFactory.newBundle()
        bundle.putParcelable("app_function_open_section", sectionType)
        sendResultToParent(bundle)
    }

    // Hands the picked action over to the menu screen and closes this one.
    private fun sendResultToParent(bundle: Bundle) {
        // The key differs from the one registered in onResume, so this fragment's own listener
        // does not receive what it posts here.
        parentFragmentManager.setFragmentResult("app_functions_result_actions_menu", bundle)
        finish()
    }

    fun handleNavigationAction(event: TvPlaylistDetailsNavigationEvent) {
        when (event) {
            is TvPlaylistDetailsNavigationEvent.Close -> finish()

            is TvPlaylistDetailsNavigationEvent.OpenPlayer -> openPlayer(event)
            is TvPlaylistDetailsNavigationEvent.OpenRestrictionInfo -> openRestrictionInfo(event)
            is TvPlaylistDetailsNavigationEvent.OpenLogin -> {
                // No source is passed here, unlike the restriction-card login started from
                // onActivityResult.
                requireContext().startLoginFlow()
            }
            is TvPlaylistDetailsNavigationEvent.MenuStateChanged -> {
                isMenuOpened = event.isOpened
            }
            is TvPlaylistDetailsNavigationEvent.OpenSection -> {
                openSection(event.sectionType)
            }
            is TvPlaylistDetailsNavigationEvent.OpenSearch -> {
                openSearch(event.query)
            }
            is TvPlaylistDetailsNavigationEvent.OpenAuthor -> {
                openAuthor(event.authorName)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return ComposeView(inflater.context).apply {
            setContent {
                VkTvTheme.Content {
                    val viewState = ContentStates.of(this@TvPlaylistDetailsFragment)

                    // The playlist argument is required: a fragment whose arguments lack
                    // KEY_PLAYLIST_MODEL throws here when its content is composed.
                    tvPlaylistDetailsContent(
                        state = viewState,
                        isAuthorized = component.isAuthorized,
                        onNavigationEvent = ::handleNavigationAction,
                        playlist = requireNotNull(
                            requireArguments().getParcelable<TvPlaylist>(KEY_PLAYLIST_MODEL),
                        ),
                        storeActionReceiver = { actionReceiver = it },
                    )
                }
            }
        }
    }

    fun openPlayer(event: TvPlaylistDetailsNavigationEvent.OpenPlayer) {
        // A null season number uses the builder that takes the container and content first; any
        // season number uses the builder that takes the playlist and season first. Both builders
        // pass the from-search flag and true.
        when (val seasonNumber = event.seasonNumber) {
            null -> {
                TvPlayerFragment
                    .ScreenBuilder(
                        event.mediaContainerId,
                        event.contentToPlay,
                        event.playlist,
                        requireArguments().getBoolean(KEY_FROM_SEARCH),
                        true,
                    )
            }
            else -> {
                TvPlayerFragment.ScreenBuilder(
                    event.playlist,
                    seasonNumber,
                    event.mediaContainerId,
                    event.contentToPlay,
                    requireArguments()
                        .getBoolean(KEY_FROM_SEARCH),
                    true,
                )
            }
        }.open(requireContext())
    }

    fun openRestrictionInfo(event: TvPlaylistDetailsNavigationEvent.OpenRestrictionInfo) {
        // Only Login, Subscribe and Play get request codes (111, 112, 113), which onActivityResult
        // maps back to a login flow, SubscribeConfirmed and PlayConfirmed. The other action types
        // open the info screen without waiting for a result.
        val requestCode = when (event.actionType) {
            TvMediaRestriction.ActionType.Login -> 111
            TvMediaRestriction.ActionType.Subscribe -> 112
            TvMediaRestriction.ActionType.Play -> 113
            TvMediaRestriction.ActionType.Donat,
            TvMediaRestriction.ActionType.ShowToast,
            TvMediaRestriction.ActionType.Update,
            -> null
        }

        TvInfoFragment.Builder(
            TvInfoArgModel(
                title = event.title,
                subtitle = event.subtitle,
                iconUrl = event.coverUrl,
                applyBtnText = event.buttonText,
                cancelBtnText = getString(AuthSectionResources.closeText),
            ),
        ).apply {
            if (requestCode != null) {
                openForResult(this@TvPlaylistDetailsFragment, requestCode)
            } else {
                open(requireContext())
            }
        }
    }

    /**
     * While the menu is open, back sends CloseMenu and returns true to consume the press.
     * isMenuOpened is only cleared when the content reports MenuStateChanged, and the press is
     * consumed even if no receiver is stored yet.
     */
    override fun onBackPressed(): Boolean =
        if (isMenuOpened) {
            actionReceiver?.dispatch(TvPlaylistDetailsAction.CloseMenu)
            true
        } else {
            super.onBackPressed()
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK is ignored, and request codes other than the three set
        // in openRestrictionInfo match no branch.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            111 -> requireContext().startLoginFlow(
                source = TvLoginFlowSource.RESTRICTION_CARD,
            )
            112 -> {
                actionReceiver?.dispatch(TvPlaylistDetailsAction.SubscribeConfirmed)
            }
            113 -> {
                actionReceiver?.dispatch(TvPlaylistDetailsAction.PlayConfirmed)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume with this fragment as lifecycle owner; registering again for
        // the same key replaces the earlier listener.
        parentFragmentManager.setFragmentResultListener("app_functions_result_actions_playlist", this) { _, bundle ->
            val sectionType: TvSection.Type? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(
                        "app_function_open_section",
                        TvSection.Type::class.java,
                    )
                } else {
                    bundle.getParcelable<Parcelable>(
                        "app_function_open_section",
                    ) as? TvSection.Type
                }

            val searchQuery = bundle.getString("app_function_open_search")
            val authorName = bundle.getString("app_function_open_author")

            // When several keys are present, section wins over search and search over author.
            // Whichever wins is re-posted to the parent and this screen finishes. A bundle with
            // none of the keys does nothing.
            if (sectionType != null) {
                openSection(sectionType)
            } else if (searchQuery != null) {
                openSearch(searchQuery)
            } else if (authorName != null) {
                openAuthor(authorName)
            }
        }
    }

    /**
     * A Show is converted to a TvPlaylist, so the fragment only ever reads one playlist type.
     * isFromSearch defaults to false and is later passed to the player.
     */
    class PlaylistDetailsArgs(
        arguments: TvPlaylistArgs,
        isFromSearch: Boolean = false,
    ) : NavigationArgs(
        TvPlaylistDetailsFragment::class.java,
    ) {
        init {
            args.putParcelable(
                KEY_PLAYLIST_MODEL,
                when (arguments) {
                    is TvPlaylistArgs.Playlist -> arguments.playlist
                    is TvPlaylistArgs.Show -> arguments.show.toTvPlaylist()
                },
            )
            args.putBoolean(KEY_FROM_SEARCH, isFromSearch)
        }
    }

    companion object {

        private const val KEY_PLAYLIST_MODEL = "key_playlist_model"
        private const val KEY_FROM_SEARCH = "key_from_search"
    }
}
