/*
 * Hosts the TV player screen: onCreateFeature picks a content source from whichever argument keys
 * are present, and createFeature wires it, with dependencies from the activity's DI scope, into a
 * TvPlayerFeature. TvPlayerView renders each PlayerStore and returns user input through
 * sendAction, while attachFeature turns PlayerEffect events into navigation, fragment results or
 * closing. closeScreen clears the shared media-container entry unless the arguments ask to keep
 * it. Lifecycle callbacks forward resume and pause to registered observers and send shown and
 * hidden actions. When the HDMI toggle is on, they also register a receiver whose broadcasts
 * become plug actions. ScreenBuilder and the companion object write and read the steering keys.
 */
package com.vk.tv.features.player.presentation

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.vk.tv.base.auth.TvAuthBridge
import androidx.core.os.bundleOf
import com.vk.core.preference.Preference
import com.vk.core.ui.measuring.UiMeasuringScreen
import com.vk.mvi.androidx.MviImplFragment
import com.vk.toggle.Toggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.di.component.TvAdsFreeSubscriptionComponent
import com.vk.tv.di.component.TvAssistantComponent
import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.di.component.TvDataCoreComponent
import com.vk.tv.di.component.TvPlayerComponent
import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.domain.model.channel.TvChannel
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.content.TvChannelsList
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.media.content.videomusicstreammix.TvVideoMusicStreamMix
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.announce.TvAnnounceArgs
import com.vk.tv.features.announce.TvAnnounceFragment
import com.vk.tv.features.appfunctions.di.TvAppFunctionsComponent
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType
import com.vk.tv.features.auth.login.presentation.TvLoginFlowSource
import com.vk.tv.features.auth.profile.presentation.TvProfileFragment
import com.vk.tv.features.author.presentation.TvAuthorFragment
import com.vk.tv.features.info.presentation.TvInfoFragment
import com.vk.tv.features.info.presentation.model.TvInfoArgModel
import com.vk.tv.features.newcatalog.di.TvCatalogComponent
import com.vk.tv.features.player.presentation.di.TvPlayerFactoryComponent
import com.vk.tv.features.player.presentation.providers.ChannelListProvider
import com.vk.tv.features.player.presentation.providers.ChannelListRelatedProvider
import com.vk.tv.features.player.presentation.providers.ContainerProvider
import com.vk.tv.features.player.presentation.providers.ContainerRelatedProvider
import com.vk.tv.features.player.presentation.providers.ContentProvider
import com.vk.tv.features.player.presentation.providers.PlaylistContentProvider
import com.vk.tv.features.player.presentation.providers.SeasonPlaylistProvider
import com.vk.tv.features.player.presentation.providers.VideoProvider
import com.vk.tv.features.relatedaudio.di.TvRelatedAudioComponent
import com.vk.tv.features.videosidesheet.model.TvNotInterestingParentScreen
import commonstrings.R as CommonR
import di.DiScope.Companion.of
import di.DiScope.Companion.from
import drawables.DrawableResIds
import embeddedauth.EmbeddedAuthLauncher
import com.vk.core.extensions.getIntOrNull
import com.vk.core.extensions.getLongOrNull
import com.vk.navigation.NavigationArgs
import com.vk.mvi.core.view.ViewContent
import com.vk.core.util.LazyUtils.lazyNone
import measuring.UiMeasuring
import mediacontainer.AnnounceRepository
import playerstrings.R
import holder.MviState
import com.vk.tv.features.player.presentation.PlayerStore
import kotlin.properties.Delegates
import com.vk.tv.features.player.presentation.TvContentSource
import rxdata.ProfileRepository
import screenlifecycle.ScreenLifecycle
import screenlifecycle.ScreenLifecycleObserver
import java.util.concurrent.CopyOnWriteArrayList

class TvPlayerFragment : MviImplFragment<TvPlayerFeature, PlayerStore, PresentationEvent>(), ScreenLifecycle {

    // The view's pause and resume observers (TvPlayerView's lifecycle effect).
    private val screenObservers = CopyOnWriteArrayList<ScreenLifecycleObserver>()

    /**
     * Observers live in a CopyOnWriteArrayList, so an observer can add or remove itself while
     * onResume or onPause is iterating: forEach walks a snapshot and never throws
     * ConcurrentModificationException. Adding the same observer twice gets it notified twice.
     */
    override fun addObserver(observer: ScreenLifecycleObserver) {
        screenObservers.add(observer)
    }

    /**
     * Removal matches by equals and does nothing if the observer was never added.
     */
    override fun removeObserver(observer: Any) {
        screenObservers.remove(observer)
    }

    override fun onResume() {
        super.onResume()
        // Observers run after super.onResume, so they see the fragment already resumed.
        screenObservers.forEach { it.onResume() }
    }

    override fun onPause() {
        super.onPause()
        // Observers run only after super.onPause has completed.
        screenObservers.forEach { it.onPause() }
    }

    /**
     * Built at construction, so it exists before onCreateFeature hands it to TvPlayerFeature and
     * before onBindViewState reports the view to it.
     */
    private var measuringHelper: UiMeasuring.Helper? = null

    init {
        measuringHelper = UiMeasuring.create(UiMeasuringScreen.TV_PLAYER).build()
        measuringHelper?.init()
    }

    /**
     * Starts as plugged. The delegate only sends an action on a real change, so a first broadcast
     * reporting plugged sends nothing, while one reporting unplugged sends HdmiUnpluggedAction.
     */
    private var lifecycleStateByHdmiListener: Boolean by HdmiPluggedDelegate(true, this)

    /**
     * Read once per instance. onStart and onStop both test this same value, so registration and
     * unregistration stay paired even if the toggle flips while the screen is open.
     */
    private val hdmiPluggedEnabled = Toggles.instance.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_HDMI_PLUGGED)
    private val hdmiPluggedReceiver = object : BroadcastReceiver() {
        // The first (sticky) broadcast after registration is skipped
        var value: Boolean = true
        override fun onReceive(context: Context?, intent: Intent?) {
            // While value is true, any intent only clears it. After that, intents carrying a state
            // extra write the property and those without one are ignored. Example: after onStart,
            // a sticky intent with state false just clears the flag; the next one with state false
            // sets the property to false, which sends HdmiUnpluggedAction if it was true.
            if (!value && intent?.hasExtra("state") == true) {
                lifecycleStateByHdmiListener = intent.getBooleanExtra("state", true)
            } else {
                value = false
            }
        }
    }

    /**
     * Resolved on first use from this fragment's DI scope. The same store backs the container
     * providers, the announce screen and the cleanup in closeScreen.
     */
    private val mediaContainerStore: AnnounceRepository by lazyNone {
        val container = from(this).getComponent(TvDataCoreComponent::class)
        container.tvMediaContainerStorage
    }
    /**
     * Uses requireActivity, so the first access must happen while the fragment is attached.
     */
    private val bridge: TvAuthBridge by lazyNone {
        of(requireActivity()).getComponent(TvBridgeComponent::class).authBridge
    }

    /**
     * Persisted in the default preferences. Writing 0, the delegate's default, deletes the entry
     * rather than storing it.
     */
    private var videoIdNotInterestingFromPlayer: Int by SharedPrefDelegate(Preference.getDefaultPreferences(), "video_id_not_interesting_from_player", 0)

    private val repository: TvRepositoryComponent by lazyNone {
        of(requireActivity()).getComponent(TvRepositoryComponent::class)
    }

    /**
     * Read on first use and then fixed for the instance, so createChannelListProvider and
     * createContainerProvider choose the same provider family.
     */
    private val isRelatedInPlaylistEnabled: Boolean by lazy {
        Toggles.instance.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_RELATED_IN_PLAYLIST)
    }

    /**
     * Assigned in onCreateContent. Reading it earlier, for example in onBindViewState before the
     * view exists, throws IllegalStateException.
     */
    private var content: TvPlayerView by Delegates.notNull()

    /**
     * A saved bundle, when given, replaces the fragment arguments. Branches are tried in order:
     * season playlist (needs both SEASON_PLAYLIST_ID and a playlist), then VIDEO_ID, CONTENT and
     * CONTAINER_ID. Example: the season ScreenBuilder also writes CONTAINER_ID, but its non-null
     * playlist makes the first branch win. A bundle with SEASON_PLAYLIST_ID but no playlist falls
     * through to the container branch.
     */
    override fun onCreateFeature(bundle: Bundle?, savedState: MviState?): TvPlayerFeature {
        val args = bundle ?: requireArguments()
        // getContent throws when the key exists but holds no TvContent.
        val initialContent = if (args.containsKey("CONTENT")) {
            getContent(args)
        } else {
            null
        }
        // An explicit current-video argument wins even when it is null, and the container builders
        // always write that key. Otherwise the video is derived from the content by type: a video
        // or stream is itself, a channel gives its current video, a mix gives its video, and
        // anything else yields null.
        val currentVideo: TvPlayableContent? = if (args.containsKey("KEY_ARGUMENT_CURRENT_VIDEO")) {
            getCurrentVideo(args)
        } else if (initialContent is TvVideo) {
            initialContent
        } else if (initialContent is TvStream) {
            initialContent
        } else if (initialContent is TvChannel) {
            initialContent.currentVideo
        } else if (initialContent is TvVideoMusicStreamMix) {
            initialContent.video
        } else {
            null
        }
        val connectionStabilityRepository = repository.connectionStabilityRepository
        // Read for every branch: the season branch requires it, the container branch passes it on,
        // and createFeature receives it as the root playlist.
        val playlistContainer: TvPlaylist? = getPlaylistContainer(args)
        val mediaContainerContentProvider = when {
            args.containsKey("SEASON_PLAYLIST_ID") && playlistContainer != null -> {
                SeasonPlaylistProvider(
                    playlist = playlistContainer,
                    startFrom = getSeasonPlaylistId(args) ?: error("can't get season playlist id"),
                    currentVideo = currentVideo,
                    mediaContainerStore = mediaContainerStore,
                    connectionStabilityRepository = connectionStabilityRepository,
                    catalogRepository = repository.recommendationRepository,
                )
            }

            // getVideoId and getOwnerId throw when their values are missing; the video
            // ScreenBuilder writes both.
            args.containsKey("VIDEO_ID") -> {
                VideoProvider(
                    videoId = getVideoId(args),
                    ownerId = getOwnerId(args),
                    referer = getReferer(args),
                    trackCode = getTrackCode(args),
                    connectionStabilityRepository = repository.connectionStabilityRepository,
                    catalogRepository = repository.recommendationRepository,
                )
            }

            args.containsKey("CONTENT") -> {
                // getSectionType throws without SECTION_TYPE; the content ScreenBuilder always
                // writes it.
                ContentProvider(
                    initialContent = initialContent,
                    sectionType = getSectionType(args),
                    deeplinkScheme = bridge.useDeeplinkScheme(),
                    connectionStabilityRepository = repository.connectionStabilityRepository,
                    playlistId = getPlaylistId(args),
                    referer = getReferer(args),
                    catalogRepository = repository.recommendationRepository,
                )
            }

            args.containsKey("CONTAINER_ID") -> {
                val containerId = getContainerId(args)

                // The presence of the key, not its value, selects the channel-list path. The
                // channel-list ScreenBuilder writes it even for a null list; the playlist builders
                // never do.
                if (args.containsKey("KEY_ARGUMENT_CHANNEL_LIST")) {
                    val channelList = getChannelList(args)

                    createChannelListProvider(
                        containerId = containerId,
                        channelsList = channelList,
                        currentVideo = currentVideo
                    )
                } else {
                    createContainerProvider(
                        containerId = containerId,
                        playlist = playlistContainer,
                        currentVideo = currentVideo
                    )
                }
            }
            else -> {
                // Reached when none of the four keys exist; throws IllegalStateException.
                error("Invalid arguments")
            }
        }

        // Receives the same bundle the branches read, which may be the saved one.
        return createFeature(mediaContainerContentProvider, args, currentVideo, playlistContainer)
    }

    override fun onCreateContent(): ViewContent {
        // Passing this as screenLifecycle lets the view register its pause and resume observers
        // through addObserver.
        content = TvPlayerView(
            context = requireContext(),
            lifecycleOwner = this,
            screenLifecycle = this,
            authManager = bridge,
        )
        return ViewContent.ViewInstance(content.view)
    }

    override fun onBindViewState(viewState: PlayerStore, view: View) {
        // Hands sendAction to the view, so input from the view reaches the feature as actions.
        content.bind(viewState, ::sendAction)
        measuringHelper?.onFragmentViewCreated(view)
    }

    override fun attachFeature(feature: TvPlayerFeature) {
        // Effects are observed with this fragment as lifecycle owner. Profile, author, announce
        // and keep-screen-on effects leave the player open. The other handled effects close it,
        // embedded auth only through its callback.
        feature.eventSource.observe(this) { action ->
            when (action) {
                is PlayerEffect.OpenAssistantDialog -> closeScreen()
                is PlayerEffect.SetNotInterestingResult -> {
                    // Stored before closing. A content id of 0 equals the delegate's default and
                    // deletes the entry instead.
                    videoIdNotInterestingFromPlayer = action.contentId
                    closeScreen()
                }
                is PlayerEffect.Empty -> showEmptyInfo()
                is PlayerEffect.OpenForbiddenScreen -> {
                    // The info screen is opened first, then the player closes.
                    TvInfoFragment.Builder(
                        TvInfoArgModel(
                            title = getString(R.string.otv_forbidden_screen_title),
                            subtitle = getString(R.string.otv_forbidden_screen_description),
                            iconRes = DrawableResIds.infoImage,
                            applyBtnText = getString(CommonR.string.info_action_title)
                        )
                    ).open(requireContext())
                    closeScreen()
                }

                is PlayerEffect.OpenProfile -> {
                    TvProfileFragment.TvProfileFragmentFactory().open(requireContext())
                }

                is PlayerEffect.OpenAuthorScreen -> {
                    TvAuthorFragment.AuthorScreen(
                        action.profile
                    )
                        .open(requireContext())
                }

                is PlayerEffect.OpenAnnounceScreen -> {
                    // save receives the effect's container id plus this screen's own CONTAINER_ID.
                    // The latter is null without arguments, and 0 when the arguments lack the key,
                    // since getContainerId uses Bundle.getInt. Request code 1000 is the one
                    // onActivityResult checks.
                    val announceContainerId = mediaContainerStore.save(action.containerId, arguments?.let { getContainerId(it) })
                    TvAnnounceFragment.AnnounceFragmentBuilder(
                        TvAnnounceArgs(
                            announceContainerId,
                            action.actionLikeId.takeIf { action.isFavoriteAction }
                        )
                    )
                        .startForResult(this@TvPlayerFragment, 1000)
                }

                is PlayerEffect.OpenEmbeddedAuth -> {
                    // An exhaustive when expression, so adding an InPlayer value fails to compile
                    // until it is mapped here. NOTIFY_LIVE has no dedicated source and maps to
                    // DEFAULT.
                    val source = when (action.screenType) {
                        TvEmbeddedAuthContentDisplayType.InPlayer.LIKE -> TvLoginFlowSource.LIKE
                        TvEmbeddedAuthContentDisplayType.InPlayer.SUBSCRIBE -> TvLoginFlowSource.FOLLOWING
                        TvEmbeddedAuthContentDisplayType.InPlayer.FAVORITE -> TvLoginFlowSource.BOOKMARKS
                        TvEmbeddedAuthContentDisplayType.InPlayer.TRACK_WIDGET -> TvLoginFlowSource.TRACK_WIDGET
                        TvEmbeddedAuthContentDisplayType.InPlayer.NOTIFY_LIVE -> TvLoginFlowSource.DEFAULT
                    }
                    // closeScreen is handed to the launcher as a callback rather than called here,
                    // so the player is not closed when launch returns.
                    EmbeddedAuthLauncher.launch(
                        requireContext(),
                        action.screenType,
                        source,
                    ) { closeScreen() }
                }

                is PlayerEffect.OpenError403Screen -> {
                    // Unlike the forbidden screen, title and description come from the effect
                    // instead of string resources.
                    TvInfoFragment.Builder(
                        TvInfoArgModel(
                            title = action.title,
                            subtitle = action.description,
                            iconRes = DrawableResIds.infoImage,
                            applyBtnText = getString(CommonR.string.info_action_title),
                        )
                    ).open(requireContext())
                    closeScreen()
                }

                is PlayerEffect.OpenAdsFreeSubscriptionErrorScreen -> {
                    // Shows only a title and button text, with no subtitle or icon.
                    TvInfoFragment.Builder(
                        TvInfoArgModel(
                            title = getString(R.string.tv_ads_free_subscription_error),
                            applyBtnText = getString(CommonR.string.info_action_title)
                        )
                    ).open(requireContext())
                    closeScreen()
                }

                is PlayerEffect.KeepScreenOn -> view?.keepScreenOn = action.enabled
                is PlayerEffect.OpenSectionFromAppFunction -> openSectionFromAppFunction(action.sectionType)
                is PlayerEffect.OpenSearchFromAppFunction -> openSearchFromAppFunction(action.query)
                is PlayerEffect.OpenAuthorFromAppFunction -> openAuthorFromAppFunction(action.ownerId)
            }
        }
    }

    /**
     * Gathers the feature's dependencies from the activity's DI scope and the repository
     * component. Container id and parent screen are read from the fragment arguments. Search
     * flags, season playlist id and playlist id are read from the bundle parameter.
     */
    private fun createFeature(
        provider: TvContentSource,
        bundle: Bundle,
        currentVideo: TvPlayableContent?,
        rootPlaylist: TvPlaylist?
    ): TvPlayerFeature {
        val adsFreeSubscriptionInteractor = of(requireActivity())
            .component(TvAdsFreeSubscriptionComponent::class)
            .adsFreeInteractor
        // Arguments are positional and must follow TvPlayerFeature's constructor order. A missing
        // FROM_SEARCH reads as false and a missing SEARCH_BLOCK_NAME as null.
        return TvPlayerFeature(
            provider,
            ProfileRepository(),
            requireActivity().applicationContext,
            bundle.getBoolean("FROM_SEARCH"),
            bundle.getString("SEARCH_BLOCK_NAME"),
            bridge,
            repository.connectionStabilityRepository,
            repository.recommendationRepository,
            repository.watchHistoryRepository,
            repository.playbackLastWatchAudioRepository,
            of(requireActivity()).component(TvRelatedAudioComponent::class).relatedAudioRepository,
            repository.relatedVideoRepository,
            of(requireActivity()).component(TvPlayerComponent::class).playbackStore,
            of(requireActivity()).component(TvPlayerComponent::class).multiAudioStore,
            of(requireActivity()).component(TvPlayerFactoryComponent::class).playerFactoryProvider,
            of(requireActivity()).component(TvAppFunctionsComponent::class).tvAppFunctionsController,
            currentVideo,
            rootPlaylist,
            getSeasonPlaylistId(bundle),
            mediaContainerStore,
            arguments?.let { getContainerId(it) },
            arguments?.let { getParentScreen(it) } ?: TvNotInterestingParentScreen.UNKNOWN,
            of(requireActivity()).component(TvAssistantComponent::class).assistantManager,
            PlaylistContentProvider(
                provider,
                getPlaylistId(bundle),
            ),
            of(requireActivity()).component(TvCatalogComponent::class).catalogEventBus,
            repository.audioLanguageDictionary,
            adsFreeSubscriptionInteractor,
            measuringHelper,
        )
    }

    /**
     * Each constructor writes a key set that steers onCreateFeature to one provider. Video id plus
     * owner leads to VideoProvider and content to ContentProvider. A container with a channel list
     * leads to the channel-list provider, and a container with or without a playlist to the
     * container provider. A series playlist with a season id leads to SeasonPlaylistProvider.
     */
    class ScreenBuilder : NavigationArgs {

        /**
         * Every other constructor delegates here before writing its keys.
         */
        constructor() : super(TvPlayerFragment::class.java)

        constructor(
            videoId: Int,
            ownerId: Long,
            referer: String?,
            trackCode: String? = null,
            parentScreen: TvNotInterestingParentScreen = TvNotInterestingParentScreen.UNKNOWN,
        ) : this() {
            putVideo(arguments, videoId, ownerId, referer, trackCode)
            putParentScreen(arguments, parentScreen)
        }

        constructor(
            content: TvContent,
            fromSearch: Boolean = false,
            searchBlockName: String? = null,
            playlistId: String? = null,
            referer: String? = null,
            sectionType: TvSection.Type = TvSection.Type.DEFAULT,
            parentScreen: TvNotInterestingParentScreen = TvNotInterestingParentScreen.UNKNOWN,
        ) : this() {
            // SECTION_TYPE is always written, so getSectionType never throws for bundles built
            // here. A null referer, search block name or playlist id is stored as null and reads
            // back as null.
            putContent(arguments, content)
            arguments.putString("REFERER", referer)
            arguments.putBoolean("FROM_SEARCH", fromSearch)
            arguments.putString("SEARCH_BLOCK_NAME", searchBlockName)
            arguments.putString("PLAYLIST_ID", playlistId)
            arguments.putSerializable("SECTION_TYPE", sectionType)
            putParentScreen(arguments, parentScreen)
        }

        /**
         * Writes only CONTAINER_ID. There is no playlist and no SAVE_MEDIA_CONTAINER, so
         * closeScreen removes the container from the store.
         */
        constructor(containerId: Int) : this() {
            putContainerId(arguments, containerId)
        }

        constructor(
            containerId: Int,
            currentVideo: TvPlayableContent?,
            channelList: TvChannelsList?,
            fromSearch: Boolean,
            saveMediaContainer: Boolean,
        ) : this() {
            // KEY_ARGUMENT_CHANNEL_LIST is written even when channelList is null, which keeps
            // onCreateFeature on the channel-list path.
            putNeedSaveMediaContainer(arguments, saveMediaContainer)
            putContainerId(arguments, containerId)
            putCurrentVideo(arguments, currentVideo)
            putChannelList(arguments, channelList)
            arguments.putBoolean("FROM_SEARCH", fromSearch)
            arguments.putSerializable("SECTION_TYPE", TvSection.Type.DEFAULT)
        }

        constructor(
            containerId: Int,
            currentVideo: TvPlayableContent?,
            playlist: TvPlaylist?,
            fromSearch: Boolean,
            saveMediaContainer: Boolean,
        ) : this() {
            putNeedSaveMediaContainer(arguments, saveMediaContainer)
            putContainerId(arguments, containerId)
            putCurrentVideo(arguments, currentVideo)
            // The presence of this playlist value later decides which result key
            // sendResultToParent uses.
            putPlaylistContainer(arguments, playlist)
            arguments.putBoolean("FROM_SEARCH", fromSearch)
            arguments.putSerializable("SECTION_TYPE", TvSection.Type.DEFAULT)
        }

        constructor(
            seriesPlaylist: TvPlaylist,
            seasonPlaylistId: Int,
            seasonContainerId: Int,
            currentVideo: TvPlayableContent?,
            fromSearch: Boolean,
            saveMediaContainer: Boolean,
        ) : this() {
            // SECTION_TYPE is not written here; the season branch this bundle selects never reads
            // it.
            putNeedSaveMediaContainer(arguments, saveMediaContainer)
            putContainerId(arguments, seasonContainerId)
            putCurrentVideo(arguments, currentVideo)
            putPlaylistContainer(arguments, seriesPlaylist)
            arguments.putBoolean("FROM_SEARCH", fromSearch)
            arguments.putInt("SEASON_PLAYLIST_ID", seasonPlaylistId)
        }
    }

    /**
     * Each app-function handler wraps one value in a bundle under its own key and passes it to
     * sendResultToParent, which also closes the player.
     */
    private fun openSectionFromAppFunction(sectionType: TvSection.Type) {
        val args = bundleOf().apply {
            putSerializable("app_function_open_section", sectionType)
        }
        sendResultToParent(args)
    }

    private fun openSearchFromAppFunction(searchQuery: String) {
        val args = bundleOf().apply {
            putString("app_function_open_search", searchQuery)
        }
        sendResultToParent(args)
    }

    private fun openAuthorFromAppFunction(authorName: String) {
        val args = bundleOf().apply {
            putString("app_function_open_author", authorName)
        }
        sendResultToParent(args)
    }

    private fun sendResultToParent(bundle: Bundle) {
        val arguments = arguments
        // A player opened with a playlist reports under the playlist result key, any other under
        // the menu key. The parent FragmentManager delivers the bundle to the listener registered
        // for that key.
        if (arguments != null && getPlaylistContainer(arguments) != null) {
            parentFragmentManager.setFragmentResult("app_functions_result_actions_playlist", bundle)
        } else {
            parentFragmentManager.setFragmentResult("app_functions_result_actions_menu", bundle)
        }
        closeScreen()
    }

    override fun onStart() {
        super.onStart()
        if (hdmiPluggedEnabled) {
            // Resetting value re-arms skipping of the sticky broadcast for each registration,
            // because onStop unregisters and the next onStart registers again.
            // RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver.
            hdmiPluggedReceiver.value = true
            activity
                ?.registerReceiver(hdmiPluggedReceiver, IntentFilter().apply {
                    addAction("android.intent.action.HDMI_PLUG")
                    addAction("android.intent.action.HDMI_PLUGGED")
                }, Context.RECEIVER_NOT_EXPORTED)
        }
        // Sent on every start, after the receiver is registered.
        sendAction(PlayerShownAction)
    }

    override fun onStop() {
        super.onStop()
        if (hdmiPluggedEnabled) {
            // Guarded by the same flag as registration, since unregistering a receiver that was
            // never registered throws IllegalArgumentException.
            activity?.unregisterReceiver(hdmiPluggedReceiver)
        }
        sendAction(PlayerHiddenAction)
    }

    /**
     * Hide and show transactions report visibility through the same actions as onStop and onStart,
     * so the feature may receive PlayerShownAction or PlayerHiddenAction more than once in a row.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            sendAction(PlayerHiddenAction)
        } else {
            sendAction(PlayerShownAction)
        }
    }

    fun shouldRetainState() = true

    private fun createChannelListProvider(
        containerId: Int,
        channelsList: TvChannelsList?,
        currentVideo: TvPlayableContent?,
    ): TvContentSource {
        // Throws IllegalStateException when the store holds no container for the id. The toggle
        // picks the related-content variant, which also receives the current video and the
        // connection stability repository.
        val mediaContainer = mediaContainerStore.get(containerId) ?: error("No mediaContainer found")

        return if (isRelatedInPlaylistEnabled) {
            ChannelListRelatedProvider(
                currentVideoContent = currentVideo,
                mediaContainer = mediaContainer,
                connectionStabilityRepository = repository.connectionStabilityRepository,
                channelList = channelsList,
            )
        } else {
            ChannelListProvider(
                mediaContainer = mediaContainer,
                channelList = channelsList
            )
        }
    }

    private fun createContainerProvider(
        containerId: Int,
        playlist: TvPlaylist?,
        currentVideo: TvPlayableContent?,
    ): TvContentSource {
        // Same lookup and toggle choice as createChannelListProvider, with a playlist in place of
        // a channel list.
        val mediaContainer = mediaContainerStore.get(containerId) ?: error("No mediaContainer found")

        return if (isRelatedInPlaylistEnabled) {
            ContainerRelatedProvider(
                currentVideoContent = currentVideo,
                connectionStabilityRepository = repository.connectionStabilityRepository,
                playlist = playlist,
                mediaContainer = mediaContainer,
            )
        } else {
            ContainerProvider(
                mediaContainer = mediaContainer,
                playlist = playlist
            )
        }
    }

    /**
     * Key helpers shared by ScreenBuilder and onCreateFeature. onCreateFeature and closeScreen
     * also test several keys by literal string, so a renamed key must be changed there too.
     */
    companion object {
        fun putParentScreen(args: Bundle, source: TvNotInterestingParentScreen) {
            args.putParcelable("KEY_ARGUMENT_NOT_INTERESTING_PARENT_SCREEN", source)
        }

        /**
         * Falls back to UNKNOWN when the key is missing or holds null.
         */
        fun getParentScreen(args: Bundle) = args.getParcelable<TvNotInterestingParentScreen>(
            "KEY_ARGUMENT_NOT_INTERESTING_PARENT_SCREEN"
        ) ?: TvNotInterestingParentScreen.UNKNOWN

        fun putNeedSaveMediaContainer(args: Bundle, needSave: Boolean) {
            args.putBoolean("SAVE_MEDIA_CONTAINER", needSave)
        }

        /**
         * Yields 0 when the key is absent rather than failing, unlike the video and owner readers,
         * which throw.
         */
        fun getContainerId(args: Bundle): Int {
            return args.getInt("CONTAINER_ID")
        }

        fun putContainerId(args: Bundle, containerId: Int) {
            args.putInt("CONTAINER_ID", containerId)
        }

        fun getVideoId(args: Bundle): Int {
            return args.getIntOrNull("VIDEO_ID") ?: error("can't get videoId")
        }

        fun getOwnerId(args: Bundle): Long {
            return args.getLongOrNull("OWNER_ID") ?: error("can't get ownerId")
        }

        fun getReferer(args: Bundle): String? {
            return args.getString("REFERER")
        }

        fun getTrackCode(args: Bundle): String? {
            return args.getString("TRACK_CODE")
        }

        fun putVideo(
            args: Bundle,
            videoId: Int,
            ownerId: Long,
            referer: String?,
            trackCode: String?,
        ) {
            args.putInt("VIDEO_ID", videoId)
            args.putLong("OWNER_ID", ownerId)
            args.putString("REFERER", referer)
            args.putString("TRACK_CODE", trackCode)
        }

        fun getContent(args: Bundle): TvContent {
            // API 33 and up use the typed getParcelable. Older versions read an untyped Parcelable
            // and safe-cast it, so a value of another type becomes null. Either way, null ends in
            // error.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("CONTENT", TvContent::class.java)
            } else {
                val tmp = args.getParcelable<Parcelable>("CONTENT") as? TvContent
                tmp
            } ?: error("can't get content")
        }

        fun putContent(args: Bundle, content: TvContent) {
            args.putParcelable("CONTENT", content)
        }

        /**
         * Returns null both when the key is missing and when null was stored; onCreateFeature
         * tells these apart with containsKey.
         */
        fun getCurrentVideo(args: Bundle): TvPlayableContent? {
            return args.getParcelable("KEY_ARGUMENT_CURRENT_VIDEO")
        }

        fun putCurrentVideo(args: Bundle, currentVideo: TvPlayableContent?) {
            args.putParcelable("KEY_ARGUMENT_CURRENT_VIDEO", currentVideo)
        }

        fun getChannelList(args: Bundle): TvChannelsList? {
            return args.getParcelable("KEY_ARGUMENT_CHANNEL_LIST")
        }

        fun putChannelList(args: Bundle, channelList: TvChannelsList?) {
            args.putParcelable("KEY_ARGUMENT_CHANNEL_LIST", channelList)
        }

        fun getPlaylistContainer(args: Bundle): TvPlaylist? {
            return args.getParcelable("KEY_ARGUMENT_PLAYLIST")
        }

        fun putPlaylistContainer(args: Bundle, playlist: TvPlaylist?) {
            args.putParcelable("KEY_ARGUMENT_PLAYLIST", playlist)
        }

        fun getSeasonPlaylistId(args: Bundle): Int? {
            return args.getIntOrNull("SEASON_PLAYLIST_ID")
        }

        fun getSectionType(args: Bundle): TvSection.Type {
            // A missing value, or one of another type, ends in error.
            return args.getSerializable("SECTION_TYPE") as? TvSection.Type ?: error("can't get section")
        }

        fun getPlaylistId(args: Bundle): String? {
            return args.getString("PLAYLIST_ID")
        }
    }

    private fun showEmptyInfo() {
        // Shows the empty-content notice, then closes the player.
        TvInfoFragment.Builder(
            TvInfoArgModel(
                title = getString(R.string.tv_player_screen_empty_title),
                iconRes = DrawableResIds.infoImage,
                applyBtnText = getString(CommonR.string.info_action_title),
            )
        ).open(requireContext())
        closeScreen()
    }

    fun closeScreen() {
        // Removes this screen's media container from the shared store unless SAVE_MEDIA_CONTAINER
        // is true, then finishes. Example: with ScreenBuilder(containerId) no flag is written, so
        // getBoolean returns false and the container is removed; with saveMediaContainer = true it
        // is kept. Bundles without CONTAINER_ID leave the store untouched.
        val args = arguments
        if (args != null && args.containsKey("CONTAINER_ID")) {
            if (!args.getBoolean("SAVE_MEDIA_CONTAINER", false)) {
                val containerId = getContainerId(args)
                mediaContainerStore.remove(containerId)
            }
        }
        finish()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1000 matches the request code used for the announce screen. Cancel closes the player,
        // and OK with selected content forwards it as AnnounceSelectedAction. OK without content,
        // or any other result code, does nothing; returning here keeps all these results away from
        // super.
        if (requestCode == 1000) {
            when (resultCode) {
                Activity.RESULT_CANCELED -> closeScreen()
                Activity.RESULT_OK -> {
                    val extras = data?.extras
                    // Same API 33 split as getContent, but a missing result is ignored instead of
                    // failing.
                    val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extras?.getParcelable(
                            "ANNOUNCE_SELECTED_CONTENT",
                            TvContent::class.java
                        )
                    } else {
                        val tmp = extras?.getParcelable<Parcelable>("ANNOUNCE_SELECTED_CONTENT") as? TvContent
                        tmp
                    }
                    if (result != null) {
                        sendAction(AnnounceSelectedAction(result))
                    }
                }
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        // Clears the flag a KeepScreenOn effect may have set, before the view is torn down.
        view?.keepScreenOn = false
        super.onDestroyView()
    }
}
