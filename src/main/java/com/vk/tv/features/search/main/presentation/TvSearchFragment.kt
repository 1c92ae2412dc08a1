/*
 * Hosts the TV search screen. It builds TvSearchFeature from the fragment arguments and DI
 * components, binds each emitted state to TvSearchView, and turns feature effects into navigation,
 * dialogs, permission requests and calls on a parent menu container. Results come back as
 * SearchActions, either through onActivityResult (matched by request code), the permission
 * launcher, or a fragment result listener for filters. The isNavigating flag is set before voice
 * search or a permission request and cleared in their callbacks. While it is set, player, clip,
 * author, show-all and menu effects are ignored. Back handling depends on the side-sheet,
 * pending-dismiss and overlay flags, which are updated from effects and from the view.
 */
package com.vk.tv.features.search.main.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import loginflow.startLoginFlow
import com.vk.metrics.eventtracking.EventTrackingHelper
import com.vk.mvi.androidx.MviImplFragment
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.di.component.TvDataCoreComponent
import com.vk.tv.di.component.RepositoryComponent
import com.vk.tv.features.player.presentation.observe
import com.vk.tv.features.search.main.presentation.TvSearchStateHolder
import com.vk.tv.di.component.TvUserStateChangeListenerComponent
import com.vk.tv.domain.model.media.TvMediaRestriction
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.suggestion.TvSuggestion
import com.vk.tv.features.author.presentation.TvAuthorFragment
import com.vk.tv.features.clipplayer.TvClipPlayerFragment
import com.vk.tv.features.info.presentation.TvInfoFragment
import com.vk.tv.features.info.presentation.model.TvInfoArgModel
import com.vk.tv.features.menu.presentation.domain.MenuHelper
import com.vk.tv.features.menu.presentation.domain.MenuHost
import com.vk.tv.features.menu.presentation.domain.TvMenuContainer
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleListener
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.features.player.presentation.TvPlayerFragment
import com.vk.tv.features.playlists.TvPlaylistDetailsFragment
import com.vk.tv.features.playlists.model.TvPlaylistArgs
import com.vk.tv.features.search.audio.presentation.TvAudioSearchFragment
import com.vk.tv.features.search.main.presentation.searchview.TvSearchView
import com.vk.tv.features.search.main.presentation.utils.TvSearchPerformanceMeasureDelegate
import com.vk.tv.features.showall.fragment.TvShowAllSearchResultsFragment
import com.vk.tv.features.videosidesheet.model.TvNotInterestingParentScreen
import com.vk.tv.presentation.common.MediaLongClickController
import com.vk.tv.domain.model.media.content.TvCatalogSearchFilter
import di.DiScope.Companion.from
import kotlin.properties.Delegates
import holder.MviState
import com.vk.navigation.NavigationArgs
import notification.NotificationPresenter
import res.R
import com.vk.mvi.core.view.ViewContent
import extensions.unsafeLazy
import common.R as CommonR

/**
 * Also acts as a TvMenuVisibleListener, so it can pass menu visibility changes straight to the
 * view.
 */
internal class TvSearchFragment :
    MviImplFragment<TvSearchFeature, TvSearchStateHolder, SearchAction>(), TvMenuVisibleListener {

    /**
     * A fluent builder for this fragment's arguments. The nullable setters skip null input, so the
     * key stays absent and the readers below fall back to their defaults.
     */
    class ArgsBuilder : NavigationArgs(TvSearchFragment::class.java) {
        fun setFullScreen(value: Boolean): ArgsBuilder = apply { args.putBoolean(KEY_IS_FULL_SCREEN, value) }

        fun setMenuHidden(value: Boolean): ArgsBuilder = apply { args.putBoolean(KEY_IS_MENU_HIDE, value) }

        /**
         * A null owner leaves the key unset, so hasOwnerId later reads 0L and reports false.
         */
        fun setOwnerId(value: Long?): ArgsBuilder = apply { value?.let { args.putLong(KEY_ARGUMENT_OWNER_ID, value) } }

        /**
         * Null and blank queries are dropped, so a query such as "  " reaches onCreateFeature as
         * null.
         */
        fun setQuery(value: String?): ArgsBuilder = apply {
            if (value.isNullOrBlank().not()) args.putString(KEY_ARGUMENT_QUERY, value)
        }

        /**
         * Read back in onCreateContent and applied as the root view's initial translationX.
         */
        fun setTranslation(value: Int): ArgsBuilder = apply { args.putInt(KEY_ARGUMENT_TRANSLATION, value) }
        fun setCategory(value: String?): ArgsBuilder = apply {
            value?.let { args.putString(KEY_ARGUMENT_CATEGORY, it) }
        }
    }

    /**
     * Set when voice search or a permission dialog starts, and cleared in onActivityResult or the
     * permission callback. While it is true, effects that open screens or forward menu events
     * return early.
     */
    private var isNavigating = false
    /**
     * Mirrors the last SideSheetVisibility effect. When true, back closes the side sheet first.
     */
    private var isSideSheetVisible = false
    /**
     * Updated by the view through onBackHandledChange. When true, back is re-dispatched to the
     * activity.
     */
    private var isOverlayVisible = false
    private var isPendingDismiss = false
    /**
     * Resolved from the DI scope on first access. It is used for login checks and is also handed
     * to the feature.
     */
    private val bridge by lazy {
        from(this).component(TvBridgeComponent::class).authBridge
    }
    /**
     * Read once, when the fragment instance is constructed.
     */
    private val isNotInterestingEnabled: Boolean =
        TvAppFeatures.Type.FEATURE_SMART_TV_NOT_INTERESTING.isEnabled()
    /**
     * Assigned in onCreate. Reading it before then throws IllegalStateException.
     */
    private var requestPermissionLauncher: ActivityResultLauncher<Array<String>> by Delegates.notNull()
    /**
     * Assigned in onCreateContent. Menu callbacks and state binding read it, so they must not run
     * before the content exists.
     */
    private var content: TvSearchView by Delegates.notNull()
    /**
     * Passed to the view only when shouldUseStateHolder is true at content creation; otherwise the
     * view gets null.
     */
    private val stateHolder by unsafeLazy { MediaLongClickController() }
    /**
     * Lets the view report whether an overlay is open, which onBackPressed checks.
     */
    private val onBackHandledChange: (Boolean) -> Unit = {
        isOverlayVisible = it
    }
    /**
     * onScreenCreated runs during field initialization, so it is recorded before onAttach reports
     * onScreenAttached.
     */
    private val performanceDelegate = TvSearchPerformanceMeasureDelegate().apply {
        onScreenCreated()
    }

    /**
     * Evaluated on every read, so it reflects the current login state.
     */
    private val shouldUseStateHolder: Boolean
        get() = isNotInterestingEnabled && bridge.isLoggedIn()

    val isFullScreen: Boolean
        get() {
            // Bundle.getBoolean returns false for a missing key, so the true default applies only
            // when arguments itself is null.
            val isFullScreen = arguments?.getBoolean(KEY_IS_FULL_SCREEN)
            return isFullScreen ?: true
        }

    val isMenuHidden: Boolean
        get() {
            // Falls back to false both when the key is missing and when there are no arguments.
            val isMenuHidden: Boolean? = arguments?.getBoolean(KEY_IS_MENU_HIDE)
            return isMenuHidden ?: false
        }

    val category: String?
        get() = arguments?.getString(KEY_ARGUMENT_CATEGORY)

    val hasOwnerId: Boolean
        get() {
            // A missing key reads as 0L, which counts as no owner. For example, setOwnerId(null)
            // leads to false here.
            val ownerId = arguments?.getLong(KEY_ARGUMENT_OWNER_ID)
            return ownerId != null && ownerId != 0L
        }

    override fun onMenuVisibleStateChanged(state: TvMenuVisibleState) {
        content.onMenuVisibleStateChanged(state)
    }

    override fun attachFeature(feature: TvSearchFeature) {
        // Each effect is mapped to one fragment method or flag update. The navigation branches
        // check isNavigating inside their own handlers.
        feature.effects.observe(this) { effect ->
            when (effect) {
                is SearchRequestPermission -> launchPermissionRequest(effect.permission)
                is SearchOpenAudioSearch -> openVoiceSearch()
                is SearchOpenPlayer -> openPlayer(effect)
                is SearchOpenClip -> openClipPlayer(effect)
                is SearchOpenAuthor -> openAuthor(effect)
                is SearchOpenShowAll -> openShowAll(effect)
                is SearchOpenInfo -> openInfo()
                is SearchOpenPlaylist -> openPlaylist(effect)
                SearchClose -> handleClose()
                is SearchEffect.ShowNotification -> {
                    showNotification(effect)
                }
                is SearchEffect.SideSheetVisibility -> {
                    setSideSheetVisible(effect.isVisible)
                }
                is SearchMenuEvent -> forwardToParent(effect)
                is SearchShowRestriction -> {
                    showRestriction(effect)
                }
                is SearchPendingDismiss -> {
                    // While this is set, back sends Dismiss instead of leaving the screen.
                    isPendingDismiss = effect.isPending
                }
                is SearchOpenLogin -> {
                    requireContext().startLoginFlow()
                }
            }
        }
    }

    /**
     * Records the render milestone only after the view has bound the new state.
     */
    override fun onBindViewState(props: TvSearchStateHolder, view: View) {
        content.bind(props, ::sendAction)
        onStateRendered()
    }

    /**
     * Prefers the passed bundle over the fragment arguments. A missing owner id reads as 0L and is
     * passed to the feature as null. The page size of 45 appears both in SearchQueryParams and in
     * pageSize.
     */
    override fun onCreateFeature(bundle: Bundle?, savedState: MviState?): TvSearchFeature {
        onFeatureRequested()
        val args = bundle ?: requireArguments()
        val ownerId = args.getLong(KEY_ARGUMENT_OWNER_ID)
        val query = args.getString(KEY_ARGUMENT_QUERY)
        val config = SearchQueryParams(query, 45, true, requireContext())
        val repositoryComponent =
            from(this).component(RepositoryComponent::class)
        val interactorParams = SearchFeatureArgs(
            query = config,
            videoRepository = repositoryComponent.videos,
            suggestionRepository = repositoryComponent.catalog,
            progressRepository = repositoryComponent.search,
            subscriptionRepository = repositoryComponent.channels,
            authMessagesBus = from(this)
                .component(TvUserStateChangeListenerComponent::class)
                .userStateChangeListener,
            authBridge = bridge,
            performanceMeasureDelegate = performanceDelegate,
            viewContext = requireContext(),
            pageSize = 45,
            ownerId = ownerId.takeIf { it != 0L },
            hasOwnerId = hasOwnerId,
            category = category,
        )
        return TvSearchFeature(interactorParams)
    }

    /**
     * Checks run in a fixed order: side sheet, pending dismiss, overlay, then default handling. So
     * with a side sheet open, back only closes the sheet, even if a dismiss is pending.
     */
    override fun onBackPressed(): Boolean {
        when {
            isSideSheetVisible -> {
                feature.dispatch(SearchCloseSideSheet)
                return true
            }
            isPendingDismiss -> {
                feature.dispatch(Dismiss)
                return true
            }
            isOverlayVisible -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
                return true
            }
            else -> return super.onBackPressed()
        }
    }

    /**
     * Filters are enabled only when a category argument exists. The view is told whether the user
     * is logged out through the negated login check.
     */
    override fun onCreateContent(): ViewContent {
        val withFilters = category != null
        content = TvSearchView(
            getViewOwner(),
            requireContext(),
            hasOwnerId,
            withFilters,
            isFullScreen,
            stateHolder.takeIf { shouldUseStateHolder },
            !bridge.isLoggedIn(),
            onBackHandledChange,
            performanceDelegate,
            null
        )
        val contentView = content.rootView()
        // A missing key reads as 0 and null arguments give 0f, so the view starts untranslated in
        // both cases.
        val translation = arguments?.getInt(KEY_ARGUMENT_TRANSLATION)?.toFloat() ?: 0f
        contentView.translationX = translation
        return ViewContent.ViewInstance(contentView)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including when returning from the player, voice search or dialogs.
        sendAction(SearchAction.Resume)
    }

    fun onFeatureRequested() {
        performanceDelegate.onFeatureRequested()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentCreated(view)

        EventTrackingHelper.trackScreen("SCREEN.TV_SEARCH_RESULTS")

        // Menu width is tracked only when the parent implements MenuHost; otherwise the method
        // stops here.
        val menuHost = parentFragment as? MenuHost ?: return

        MenuHelper.observeMenuWidth(this, menuHost, this::onMenuWidthChange)
    }

    /**
     * Shifts the whole view by the menu width, replacing the translation set from the arguments.
     */
    private fun onMenuWidthChange(value: Int) {
        view?.translationX = value.toFloat()
    }

    /**
     * In embedded mode (not full screen and the menu shown), closing is delegated to a parent
     * TvMenuContainer, and nothing happens if the parent is not one. In every other case the
     * fragment finishes itself.
     */
    private fun handleClose() {
        if (!isFullScreen && !isMenuHidden) {
            val fragment = parentFragment as? TvMenuContainer ?: return
            fragment.onCloseClick()
            return
        }
        finish()
    }

    /**
     * Dropped while another screen or a permission dialog is in front, and also when the parent is
     * not a TvMenuContainer.
     */
    fun forwardToParent(event: SearchMenuEvent) {
        if (isNavigating) {
            return
        }
        val fragment = parentFragment as? TvMenuContainer ?: return
        fragment.onMenuEvent(event.menuEvent)
    }

    /**
     * Marks the screen as left for performance tracking, then blocks further navigation until
     * onActivityResult. It forwards this screen's owner id and category. A missing owner id is
     * read as 0L.
     */
    fun openVoiceSearch() {
        performanceDelegate.onScreenLeft()
        isNavigating = true
        TvAudioSearchFragment.Builder()
            .setOwnerId(arguments?.getLong(KEY_ARGUMENT_OWNER_ID))
            .setCategory(arguments?.getString(KEY_ARGUMENT_CATEGORY))
            .startForResult(this, REQUEST_CODE_AUDIO_SEARCH)
    }

    /**
     * Uses the application context, so the notification is not tied to this fragment's activity
     * instance.
     */
    fun showNotification(event: SearchEffect.ShowNotification) {
        NotificationPresenter(
            requireActivity().applicationContext,
        ).show(event.title, event.subtitle)
    }

    fun openInfo() {
        TvInfoFragment.Builder(
            TvInfoArgModel(
                title = getString(R.string.search_info_title),
                cancelBtnText = getString(CommonR.string.info_button)
            )
        ).open(requireContext())
    }

    /**
     * Saves the container to the shared storage before routing, because the routes carry only its
     * hashCode. AllResults gets a generic title with the query as subtitle. A Section uses its own
     * title with an empty subtitle. Both open TvShowAllSearchResultsFragment with the SEARCH
     * parent screen and no section id.
     */
    fun openShowAll(event: SearchOpenShowAll) {
        if (isNavigating) {
            return
        }
        from(this).component(TvDataCoreComponent::class)
            .tvMediaContainerStorage.save(event.container)
        val route = when (val type = event.type) {
            SearchOpenShowAll.Type.AllResults -> ShowAllResultsRoute(
                getString(R.string.search_all_results_title),
                getString(R.string.search_results_for_query, event.query),
                event.container,
                false,
                TvNotInterestingParentScreen.SEARCH,
                null,
                false,
                false,
                TvShowAllSearchResultsFragment::class.java
            )
            is SearchOpenShowAll.Type.Section -> ShowAllMediasRoute(
                type.title,
                "",
                event.container,
                false,
                TvNotInterestingParentScreen.SEARCH,
                null,
                false,
                false,
                TvShowAllSearchResultsFragment::class.java
            )
        }
        route.openFrom(this)
    }

    fun openPlaylist(event: SearchOpenPlaylist) {
        TvPlaylistDetailsFragment.PlaylistDetailsArgs(
            TvPlaylistArgs.Playlist(event.playlist),
            true
        ).open(requireContext())
    }

    fun openAuthor(event: SearchOpenAuthor) {
        if (isNavigating) {
            return
        }
        TvAuthorFragment.AuthorScreen(
            event.author
        ).open(requireContext())
    }

    fun openClipPlayer(event: SearchOpenClip) {
        if (isNavigating) {
            return
        }
        TvClipPlayerFragment.ClipPlayerArgsBuilder(
            event.items,
            event.sectionId,
            true
        ).open(requireContext())
    }

    fun openPlayer(event: SearchOpenPlayer) {
        if (isNavigating) {
            return
        }
        TvPlayerFragment.ScreenBuilder(
            event.content,
            fromSearch = true,
            searchBlockName = event.blockName,
            parentScreen = TvNotInterestingParentScreen.SEARCH,
        ).open(requireContext())
    }

    /**
     * Stores the flag for back handling and tells a parent TvMenuContainer, if there is one.
     */
    fun setSideSheetVisible(isVisible: Boolean) {
        isSideSheetVisible = isVisible
        (parentFragment as? TvMenuContainer)?.onSideSheetVisibilityChanged(isVisible)
    }

    /**
     * The flag stays set until the launcher callback in onCreate resets it.
     */
    fun launchPermissionRequest(permission: String) {
        isNavigating = true
        requestPermissionLauncher.launch(arrayOf(permission))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        performanceDelegate.onScreenAttached()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered in onCreate because the Activity Result API requires
        // registration before the fragment reaches STARTED. Each permission in the result becomes
        // its own Granted or Denied action.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            isNavigating = false

            results.forEach { (key, value) ->
                if (value) {
                    sendAction(SearchAction.PermissionResult.Granted(key))
                } else {
                    sendAction(SearchAction.PermissionResult.Denied(key))
                }
            }
        }
        // Listens on the parent fragment manager under KEY_REQUEST_All_FILTERS. A result without
        // the list is sent as an empty filter list.
        parentFragmentManager.setFragmentResultListener(
            KEY_REQUEST_All_FILTERS,
            this
        ) { _, bundle ->
            val result = bundle.getParcelableArrayList<TvCatalogSearchFilter>(
                KEY_RESULT_ALL_FILTERS
            )?.toList() ?: emptyList()
            sendAction(SearchApplyFilters(result))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cleared for any request code, so a restriction dialog's result also re-enables
        // navigation.
        isNavigating = false
        when (requestCode) {
            // Voice search results go through three paths. RESULT_OK with query, suggestions and
            // media all present sends Completed. RESULT_OK with any of them missing sends nothing.
            // Any other result code sends Cancelled.
            REQUEST_CODE_AUDIO_SEARCH -> {
                if (resultCode == Activity.RESULT_OK) {
                    val query = data?.getStringExtra(KEY_QUERY)
                    // The voice search puts the suggestions as a serializable list.
                    @Suppress("UNCHECKED_CAST", "DEPRECATION")
                    val suggestions = data?.getSerializableExtra(KEY_SUGGESTIONS) as? ArrayList<TvSuggestion>
                    val resultMediaContainer = data?.let {
                        // The typed getParcelableExtra overload exists only from API 33. Older
                        // versions read an untyped Parcelable and cast it safely.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getParcelableExtra(KEY_MEDIA, TvMediaContainer::class.java)
                        } else {
                            it.getParcelableExtra<Parcelable>(KEY_MEDIA) as? TvMediaContainer
                        }
                    }
                    if (query == null || suggestions == null || resultMediaContainer == null) return
                    sendAction(
                        SearchAction.SearchResultState.SearchResultAction.Completed(
                            query,
                            suggestions,
                            resultMediaContainer
                        )
                    )
                    return
                }
                sendAction(SearchAction.SearchResultState.SearchResultAction.Cancelled)
            }
        }
        // Handles the request codes used by showRestriction. Only RESULT_OK triggers an action; a
        // cancelled dialog is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_AUTH -> {
                    requireContext().startLoginFlow()
                }
                REQUEST_CODE_SUBSCRIBE -> {
                    sendAction(SearchAction.Subscribed)
                }
                REQUEST_CODE_PLAY -> {
                    sendAction(SearchAction.PlayAllowed)
                }
            }
        }
    }

    /**
     * Maps the restriction's action type to a request code. For example, Subscribe gives 112, and
     * RESULT_OK then sends SearchAction.Subscribed. Update, ShowToast and Donat open the dialog
     * without waiting for a result. A null action type shows nothing.
     */
    fun showRestriction(event: SearchShowRestriction) {
        val request: Int? = when (event.actionType) {
            TvMediaRestriction.ActionType.Login -> {
                REQUEST_CODE_AUTH
            }
            TvMediaRestriction.ActionType.Play -> {
                REQUEST_CODE_PLAY
            }
            TvMediaRestriction.ActionType.Subscribe -> {
                REQUEST_CODE_SUBSCRIBE
            }
            TvMediaRestriction.ActionType.Update,
            TvMediaRestriction.ActionType.ShowToast,
            TvMediaRestriction.ActionType.Donat -> {
                null
            }
            null -> return
        }
        val screen = TvInfoArgModel(
            title = event.title,
            subtitle = event.subtitle,
            applyBtnText = event.buttonText,
            iconUrl = event.iconUrl,
            cancelBtnText = getString(R.string.restriction_button)
        )
        val builder = TvInfoFragment.Builder(screen)
        if (request == null) {
            builder.open(requireContext())
            return
        }
        builder.startForResult(this, request)
    }

    fun onContentCreated(view: View) {
        performanceDelegate.onContentCreated(view)
    }

    fun onStateRendered() {
        performanceDelegate.onStateRendered()
    }

    companion object {
        private const val KEY_IS_FULL_SCREEN = "KEY_IS_FULL_SCREEN"
        private const val KEY_IS_MENU_HIDE = "KEY_IS_MENU_HIDE"
        private const val KEY_ARGUMENT_OWNER_ID = "KEY_ARGUMENT_OWNER_ID"
        private const val KEY_ARGUMENT_QUERY = "KEY_ARGUMENT_QUERY"
        private const val KEY_ARGUMENT_TRANSLATION = "KEY_ARGUMENT_TRANSLATION"
        private const val KEY_ARGUMENT_CATEGORY = "KEY_ARGUMENT_CATEGORY"
        private const val KEY_REQUEST_All_FILTERS = "KEY_REQUEST_All_FILTERS"
        private const val KEY_RESULT_ALL_FILTERS = "KEY_RESULT_ALL_FILTERS"
        private const val KEY_QUERY = "KEY_QUERY"
        private const val KEY_SUGGESTIONS = "KEY_SUGGESTIONS"
        private const val KEY_MEDIA = "KEY_MEDIA"

        /**
         * These codes tell the results apart in onActivityResult. REQUEST_CODE_AUDIO_SEARCH comes
         * from openVoiceSearch; the other three come from showRestriction.
         */
        private const val REQUEST_CODE_AUDIO_SEARCH = 1000
        private const val REQUEST_CODE_AUTH = 111
        private const val REQUEST_CODE_SUBSCRIBE = 112
        private const val REQUEST_CODE_PLAY = 113
    }
}
