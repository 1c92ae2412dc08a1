/*
 * Shows a TV catalog grid for one section on an MVI fragment base. The section and grid options
 * come from the arguments and feed both the feature and the content view. onCreateFeature builds
 * the feature from injected repositories, onFeatureCreated subscribes to its effects, and
 * onBindViewState pushes each state into the content view, which reports user input back through
 * sendAction. Effects become navigation: players, dialogs, auth flows, or calls on a parent
 * MenuHost. Results of dialogs opened for a result, and menu width or visibility changes, also
 * return to the feature as actions.
 */
package com.vk.tv.features.catalog.grid.presentation

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import appfunctions.AppFunctionsHandler
import catalogres.CatalogStrings
import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.di.scope.SingletonScope
import com.vk.mvi.androidx.MviImplFragment
import com.vk.toggle.Toggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.di.component.ConnectionStabilityComponent
import com.vk.tv.di.component.TvDataCoreComponent
import com.vk.tv.di.component.TvPlayerPoolComponent
import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.di.component.TvUserStateChangeListenerComponent
import com.vk.tv.domain.model.media.TvMediaRestriction
import com.vk.tv.domain.model.media.content.TvButtonAction
import com.vk.tv.domain.model.section.TvClickedSection
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.appfunctions.di.TvAppFunctionsComponent
import com.vk.tv.features.auth.byphonenumber.TvAuthByPhoneFragment
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType
import com.vk.tv.features.auth.embedded.presentation.TvEmbeddedAuthFragment
import com.vk.tv.features.auth.login.presentation.TvLoginFlowSource
import com.vk.tv.features.auth.login.presentation.TvLoginFragment
import com.vk.tv.features.auth.profile.di.TvProfileComponent
import com.vk.tv.features.auth.profile.kids.enable.ui.TvKidModeEnableOrCreateFragment
import com.vk.tv.features.auth.profile.kids.enable.ui.TvKidModeEnableOrCreateSource
import com.vk.tv.features.catalog.grid.presentation.content.TvGridCatalogContentView
import com.vk.tv.features.clipplayer.TvClipPlayerFragment
import com.vk.tv.features.info.presentation.TvInfoFragment
import com.vk.tv.features.info.presentation.model.TvInfoArgModel
import com.vk.tv.features.menu.presentation.TvMenuFragment
import com.vk.tv.features.menu.presentation.domain.MenuHost
import com.vk.tv.features.menu.presentation.domain.MenuWidthProvider
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleListener
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.features.menu.presentation.domain.observeMenuWidth
import com.vk.tv.features.newcatalog.di.TvCatalogComponent
import com.vk.tv.features.newcatalog.getClearHistorySubtitle
import com.vk.tv.features.player.presentation.TvPlayerFragment
import com.vk.tv.features.playlists.TvPlaylistDetailsFragment
import com.vk.tv.features.playlists.model.TvPlaylistArgs
import com.vk.tv.features.search.main.presentation.TvSearchFragment
import com.vk.tv.features.videosidesheet.model.TvNotInterestingParentScreen
import com.vk.tv.presentation.common.MediaLongClickController
import com.vk.tv.utils.VideoPlayerPool
import commonres.CommonStrings
import drawableres.Drawables
import gridcatalog.GridCatalogDependencies
import iconres.Icons
import injection.injector
import kotlin.properties.Delegates
import lazyext.simpleLazy
import libraryres.LibraryStrings
import login.openAuth
import mvicore.SavedState
import mviui.FragmentContent
import com.vk.navigation.NavigationArgs
import playerpool.isPlayerPoolEnabled
import profiles.ProfileInteractor
import scopes.createViewScope
import sections.isAuthorCatalogSection
import sections.isAuthorVideoSection
import sections.isCatalogSection
import sections.isHistoryPage
import toast.ToastHelper
import tracking.setupSourceSection

/**
 * Implements TvMenuVisibleListener so that menu visibility changes reach the feature as
 * MenuVisibleStateChanged actions.
 */
class TvGridCatalogFragment :
    MviImplFragment<TvGridCatalogFeature, TvGridCatalogState, TvGridCatalogAction>(),
    TvMenuVisibleListener {

    /**
     * The request codes tag dialogs opened with openForResult, and onActivityResult maps each one
     * back to an action or an auth flow. MENU_INIT_TRANSLATION_ARG is read only in
     * onCreateContent, and Args does not write it.
     */
    companion object {
        private const val MEDIA_CLEAR_LIBRARY_CODE = 102
        private const val MEDIA_AUTH_RESULT_CODE = 111
        private const val MEDIA_PLAY_SUBSCRIPTION_RESULT_CODE = 112
        private const val MEDIA_PLAY_BUY_RESULT_CODE = 113

        private const val MENU_INIT_TRANSLATION_ARG = "init_translation_arg"
    }

    /**
     * Writes the arguments under the same keys the lazy readers below use. A null section writes
     * nothing under "section_arg", so the first getSection call then throws.
     */
    class Args(
        section: TvSection?,
        isShowCompactGrid: Boolean,
        isScrolledToEndIndex: Int,
    ) : NavigationArgs(TvGridCatalogFragment::class.java) {
        init {
            section?.let {
                args.putParcelable("section_arg", it)
            }
            args.putBoolean("is_show_compact_grid_arg", isShowCompactGrid)
            // The stored value is an index even though the key says "is_scroll_to_end". The reader
            // falls back to -1 only when the whole arguments bundle is null.
            args.putInt("is_scroll_to_end_arg", isScrolledToEndIndex)
        }
    }

    /**
     * This is unset until onCreateContent assigns it, and reading it earlier throws
     * IllegalStateException. onBindViewState and onResume both read it.
     */
    var contentView: TvGridCatalogContentView by Delegates.notNull()

    /**
     * This is the only ProfileInteractor instance here. The long-click check and the feature
     * dependencies share it, so it is created on whichever needs it first.
     */
    private val profile: Lazy<ProfileInteractor> = lazy {
        injector(this)
            .component(TvProfileComponent::class)
            .profileInteractor()
    }
    /**
     * Created once and handed to the content view only when shouldShowCommonPresenter is true.
     * Otherwise the view gets null.
     */
    private val commonPresenter: Lazy<MediaLongClickController> = simpleLazy { MediaLongClickController() }
    private val appFunctions: Lazy<AppFunctionsHandler> = simpleLazy {
        injector(this)
            .component(TvAppFunctionsComponent::class)
            .appFunctions()
    }
    /**
     * Holds null when isPlayerPoolEnabled is false. The content view then receives null instead of
     * the global pool.
     */
    private val playerPool: Lazy<VideoPlayerPool?> =
        simpleLazy {
            if (isPlayerPoolEnabled()) {
                injector(this)
                    .globalComponent(TvPlayerPoolComponent::class)
                    .playerPool()
            } else {
                null
            }
        }

    /**
     * On API 33+ the typed getParcelable is used. Older versions read an untyped Parcelable and
     * safe-cast it, so a value of another type becomes null. A null bundle, a missing key or a
     * failed cast all throw IllegalArgumentException naming this class. The error surfaces at the
     * first getSection call, from onCreateFeature, onCreateContent or screenDetailedInfo.
     */
    private val section: Lazy<TvClickedSection> = lazy {
        val args = arguments
        val value = if (args == null) {
            null
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("section_arg", TvClickedSection::class.java)
        } else {
            args.getParcelable<Parcelable>("section_arg") as? TvClickedSection
        }
        value ?: throw IllegalArgumentException(
            "Inconsistent argument parameter in " + TvGridCatalogFragment::class.java.name,
        )
    }
    /**
     * False both when the arguments are null and when the key is missing, because getBoolean
     * defaults to false.
     */
    private val showCompactGrid: Lazy<Boolean> = lazy {
        arguments
            ?.getBoolean("is_show_compact_grid_arg")
            ?: false
    }
    /**
     * Example: with null arguments the result is -1. With a bundle that lacks the key, getInt
     * returns 0, not -1.
     */
    private val scrollToEndIndex: Lazy<Int> = lazy {
        arguments
            ?.getInt("is_scroll_to_end_arg")
            ?: -1
    }
    /**
     * Each toggle is read once, on first access, and cached for the life of the fragment. A toggle
     * flipped later is not seen by this instance.
     */
    private val authorCatalogV2: Lazy<Boolean> = lazy {
        Toggles.manager
            .isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_AUTHOR_CATALOG_V2)
    }

    private val ownerPageSearch: Lazy<Boolean> = lazy {
        Toggles.manager
            .isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_OWNER_PAGE_SEARCH)
    }

    /**
     * True only if the not-interesting toggle is on and the profile is not a kids profile. Calling
     * it forces the profile lazy to resolve.
     */
    private fun shouldShowCommonPresenter(): Boolean {
        return isNotInterestingEnabled() && !profile.value.isKidsProfile()
    }

    private val notInteresting: Lazy<Boolean> = lazy {
        Toggles.manager
            .isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_NOT_INTERESTING)
    }

    /**
     * Either library toggle is enough to enable the new library behaviour.
     */
    private val newLibrary: Lazy<Boolean> = lazy {
        Toggles.manager.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_NEW_LIBRARY) ||
            Toggles.manager.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_NEW_LIBRARY_V2)
    }

    /**
     * Only RESULT_OK is handled, and any other result code is ignored. Request codes not listed
     * here are ignored as well.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    MEDIA_CLEAR_LIBRARY_CODE -> sendAction(
                        TvGridCatalogAction.ClearHistoryConfirmed,
                    )

                    MEDIA_PLAY_SUBSCRIPTION_RESULT_CODE -> sendAction(
                        TvGridCatalogAction.SubscribeResult,
                    )

                    MEDIA_PLAY_BUY_RESULT_CODE -> sendAction(
                        TvGridCatalogAction.PlayResult,
                    )

                    // A confirmed login restriction does not go back to the feature. It starts the
                    // auth flow directly, with RESTRICTION_CARD as the source.
                    MEDIA_AUTH_RESULT_CODE -> requireContext().openAuth(
                        source = TvLoginFlowSource.RESTRICTION_CARD,
                    )
                }
            }
        }
    }

    /**
     * Called only when onViewCreated found a MenuWidthProvider parent. Otherwise no
     * MenuWidthChanged actions are sent.
     */
    private fun onMenuWidthChange(menuWidth: Int) {
        sendAction(TvGridCatalogAction.MenuWidthChanged(menuWidth))
    }

    override fun onMenuVisibleStateChanged(state: TvMenuVisibleState) {
        sendAction(TvGridCatalogAction.MenuVisibleStateChanged(state))
    }

    /**
     * The first matching predicate wins. Author catalog and author video sections both map to
     * AUTHOR. A section passing both isHistoryPage and isCatalogSection maps to MY_LIBRARY,
     * because history is checked first. Anything that matches none gives UNKNOWN.
     */
    fun getNotInterestingParentScreen(section: TvSection): TvNotInterestingParentScreen {
        return when {
            isAuthorCatalogSection(section) -> {
                TvNotInterestingParentScreen.AUTHOR
            }

            isAuthorVideoSection(section) -> {
                TvNotInterestingParentScreen.AUTHOR
            }

            isHistoryPage(section) -> {
                TvNotInterestingParentScreen.MY_LIBRARY
            }

            isCatalogSection(section) -> {
                TvNotInterestingParentScreen.COMMON
            }

            else -> {
                TvNotInterestingParentScreen.UNKNOWN
            }
        }
    }

    /**
     * Assigns contentView, which later state bindings depend on. The long-click controller is
     * passed only when shouldShowCommonPresenter allows it, and the three feature toggles are read
     * here.
     */
    override fun onCreateContent(): FragmentContent {
        val context = requireContext()
        val viewScope = createViewScope(requireViewOwner())
        val section = getSection()
        val playerPool = getPlayerPool()
        val commonPresenter = getCommonPresenter()
        contentView =
            TvGridCatalogContentView(
                context,
                section,
                this,
                viewScope,
                playerPool,
                if (!shouldShowCommonPresenter()) null else commonPresenter,
                isAuthorCatalogV2Enabled(),
                isOwnerPageSearchEnabled(),
                isNewLibraryEnabled(),
                null,
            )

        // Starts the root view shifted horizontally by the argument value. A missing key or null
        // arguments gives 0, meaning no shift.
        val initTranslation = arguments?.getInt(MENU_INIT_TRANSLATION_ARG) ?: 0
        contentView.getRoot().translationX = initTranslation.toFloat()

        return FragmentContent.Loaded(contentView.getRoot())
    }

    /**
     * Pause goes straight to feature.dispatch before super.onPause runs.
     */
    override fun onPause() {
        feature.dispatch(
            TvGridCatalogAction.Pause,
        )
        super.onPause()
    }

    /**
     * Focus returns to the content's focus view on every resume, before Resume is sent to the
     * feature.
     */
    override fun onResume() {
        super.onResume()
        contentView
            .getFocusView()
            .requestFocus()
        sendAction(TvGridCatalogAction.Resume)
    }

    /**
     * Menu width is observed only when the parent implements MenuWidthProvider. observeMenuWidth
     * is given this fragment along with the callback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? MenuWidthProvider)?.let { widthProvider ->
            observeMenuWidth(this, widthProvider, ::onMenuWidthChange)
        }
    }

    /**
     * Effects are observed with this fragment as the owner, and each one goes to handleEffect.
     */
    override fun onFeatureCreated(feature: TvGridCatalogFeature) {
        feature.effects()
            .observe(this) { effect -> handleEffect(effect) }
    }

    /**
     * Tags the tracking screen with the section id, which forces the section argument to resolve.
     */
    override fun screenDetailedInfo(screenTracking: UiTrackingScreen) {
        super.screenDetailedInfo(screenTracking)
        screenTracking.setupSourceSection(getSection().id)
    }

    /**
     * Each binding passes sendAction as the callback, so events from the view come back as actions
     * on the feature.
     */
    override fun onBindViewState(viewState: TvGridCatalogState, view: View) {
        contentView.bind(
            viewState,
            ::sendAction,
        )
    }

    /**
     * Repositories and the data store come from global components. The user-state listener, kids
     * user repository and update use case come from injector(this).component, and the
     * connection-stability interactor comes from SingletonScope. The profile is the same lazy
     * instance used by shouldShowCommonPresenter.
     */
    override fun onCreateFeature(bundle: Bundle?, savedState: SavedState?): TvGridCatalogFeature {
        return TvGridCatalogFeature(
            GridCatalogDependencies(
                context = requireContext(),
                section = getSection(),
                showCompactGrid = isShowCompactGrid(),
                scrollToEnd = getScrollToEndIndex(),
                authorCatalogRepository = injector(this)
                    .globalComponent(TvRepositoryComponent::class)
                    .authorCatalogRepository(),
                catalogRepository = injector(this)
                    .globalComponent(TvRepositoryComponent::class)
                    .catalogRepository(),
                interactionsRepository = injector(this)
                    .globalComponent(TvRepositoryComponent::class)
                    .interactionsRepository(),
                profile = profile.value,
                userStateChangeListener = injector(this)
                    .component(TvUserStateChangeListenerComponent::class)
                    .userStateChangeListener,
                videoPrefsDataStore = injector(this)
                    .globalComponent(TvDataCoreComponent::class)
                    .videoPrefsDataStore(),
                connectionStabilityInteractor = injector(this)
                    .scoped(SingletonScope)
                    .component(ConnectionStabilityComponent::class)
                    .connectionStabilityInteractor(),
                appFunctions = getAppFunctions(),
                onUpdateContentUseCase = injector(this)
                    .component(TvCatalogComponent::class)
                    .onUpdateContentUseCase(),
                userRepository = injector(this)
                    .component(TvProfileComponent::class)
                    .kidsUserRepository(),
            ),
        )
    }

    /**
     * Every branch that casts parentFragment to MenuHost does nothing when the parent is not one.
     * Branches that open a screen use requireContext, which throws if the fragment is detached.
     */
    private fun handleEffect(effect: TvGridCatalogEffect) {
        when (effect) {
            is TvGridCatalogEffect.OpenPlayer -> {
                // The parent screen passed to the player comes from the effect's own section, not
                // from this fragment's section.
                TvPlayerFragment
                    .Builder(
                        effect.video,
                        sectionType = effect.section.type,
                        notInterestingParentScreen = getNotInterestingParentScreen(effect.section),
                    ).open(requireContext())
            }

            is TvGridCatalogEffect.OpenClipPlayer -> {
                TvClipPlayerFragment
                    .Builder(
                        effect.videoId,
                        effect.ownerId,
                        startFrom = effect.startFrom,
                    ).open(requireContext())
            }

            is TvGridCatalogEffect.ShowInfo -> {
                TvInfoFragment
                    .Builder(
                        TvInfoArgModel(
                            titleText = getString(CatalogStrings.GRID_INFO_TITLE),
                            button2Title = getString(CommonStrings.CLOSE_BUTTON),
                        ),
                    ).open(requireContext())
            }

            is TvGridCatalogEffect.ShowRestriction -> {
                // Goes through openPaymentBackScreen, which decides between a plain info dialog
                // and a dialog opened for a result.
                openPaymentBackScreen(effect)
            }

            is TvGridCatalogEffect.ShowWarning -> {
                TvInfoFragment
                    .Builder(
                        TvInfoArgModel(
                            titleText = getString(CatalogStrings.WARNING_TITLE),
                            bodyText = getString(CatalogStrings.WARNING_TEXT),
                            iconRes = Icons.INFO_ICON,
                            button2Title = getString(CommonStrings.CLOSE_BUTTON),
                        ),
                    ).open(requireContext())
            }

            is TvGridCatalogEffect.FocusMenu -> {
                (parentFragment as? MenuHost)?.focusMenu()
            }

            is TvGridCatalogEffect.Close -> {
                finish()
            }

            is TvGridCatalogEffect.OpenMenu -> {
                // Opens the menu screen and then finishes this one.
                TvMenuFragment.Builder().open(requireContext())
                finish()
            }

            is TvGridCatalogEffect.SetLeftPadding -> {
                // If the view is already gone, the effect is dropped.
                val viewPadding = view ?: return
                viewPadding.setPadding(
                    effect.padding,
                    viewPadding.paddingTop,
                    viewPadding.paddingRight,
                    viewPadding.paddingBottom,
                )
                // Translation is reset once the left padding is applied. Afterwards the padding
                // alone sets the offset, and any translation set by SetTranslation or the initial
                // argument is cleared.
                view?.translationX = 0f
            }

            is TvGridCatalogEffect.SetTranslation -> {
                view?.translationX = effect.translationX
            }

            is TvGridCatalogEffect.ExpandMenu -> {
                (parentFragment as? MenuHost)?.expandMenu()
            }

            is TvGridCatalogEffect.ShowClearHistoryDialog -> {
                // Opened for a result with MEDIA_CLEAR_LIBRARY_CODE, so confirming it comes back
                // as ClearHistoryConfirmed. isLibraryAction is true only with the new library
                // enabled on a WATCH_HISTORY section.
                TvInfoFragment
                    .Builder(
                        TvInfoArgModel(
                            titleText = getString(CatalogStrings.CLEAR_HISTORY_TITLE),
                            bodyText = getClearHistorySubtitle(requireContext()),
                            iconRes = Drawables.CLEAR_HISTORY_ICON,
                            button1Title = getString(CatalogStrings.CLEAR_HISTORY_BUTTON),
                            button2Title = getString(LibraryStrings.CANCEL_BUTTON),
                            isLibraryAction = isNewLibraryEnabled() &&
                                getSection().type == TvSection.Type.WATCH_HISTORY,
                        ),
                    ).openForResult(this, MEDIA_CLEAR_LIBRARY_CODE)
            }

            is TvGridCatalogEffect.MenuAction -> {
                // Forwards the key and payload unchanged. Nothing happens without a MenuHost
                // parent.
                val menu = parentFragment as? MenuHost
                menu?.onMenuAction(effect.key, effect.payload)
            }

            // Auth by phone takes precedence over embedded auth, which takes precedence over the
            // standard login screen, and all three use the UNIVERSAL_BANNER source.
            TvGridCatalogEffect.OpenAuthFromBanner -> {
                val toggles = Toggles.manager
                if (toggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_AUTH_BY_PHONE)) {
                    TvAuthByPhoneFragment.Builder()
                        .setFlowSource(TvLoginFlowSource.UNIVERSAL_BANNER)
                        .open(requireContext())
                } else if (toggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_EMBEDDED_AUTH)) {
                    TvEmbeddedAuthFragment.Builder()
                        .putArg(TvEmbeddedAuthContentDisplayType.FullScreen.UNIVERSAL_BANNER, "display_type")
                        .open(requireContext())
                } else {
                    TvLoginFragment.Builder()
                        .setFlowSource(TvLoginFlowSource.UNIVERSAL_BANNER)
                        .open(requireContext())
                }
            }

            TvGridCatalogEffect.OpenAuthFromTopShelf -> {
                requireContext().openAuth(
                    source = TvLoginFlowSource.TOPSHELF,
                )
            }

            is TvGridCatalogEffect.OpenKidMode -> {
                // Only the CHILD_PROFILE screen type maps to the child-profile banner source.
                // Every other screen type counts as the kids-mode banner.
                val source = if (effect.screenType == TvButtonAction.OpenScreen.ScreenType.CHILD_PROFILE) {
                    TvKidModeEnableOrCreateSource.CHILD_PROFILE_BANNER
                } else {
                    TvKidModeEnableOrCreateSource.KIDS_MODE_BANNER
                }
                TvKidModeEnableOrCreateFragment.Builder()
                    .setAnimated(false)
                    .putArg(source, "source")
                    .open(requireContext())
            }

            is TvGridCatalogEffect.OpenSection -> {
                (parentFragment as? MenuHost)?.openSection(effect.section)
            }

            is TvGridCatalogEffect.OpenHistorySearch -> {
                // On a watch-history section with the new library, a separate search screen opens
                // on tab 0, with history shown and no keyboard. Otherwise the parent host opens
                // search with the "history" source.
                if (isNewLibraryEnabled() &&
                    getSection().type == TvSection.Type.WATCH_HISTORY
                ) {
                    TvSearchFragment
                        .ArgsBuilder()
                        .setTabIndex(0)
                        .setSource("history")
                        .setShowKeyboard(false)
                        .setShowHistory(true)
                        .open(requireContext())
                } else {
                    (parentFragment as? MenuHost)?.openSearch(
                        "history",
                    )
                }
            }

            is TvGridCatalogEffect.OpenPlaylist -> {
                TvPlaylistDetailsFragment
                    .PlaylistDetailsArgs(
                        TvPlaylistArgs.Playlist(effect.playlist),
                    ).open(requireContext())
            }

            is TvGridCatalogEffect.OpenShow -> {
                TvPlaylistDetailsFragment
                    .PlaylistDetailsArgs(
                        TvPlaylistArgs.Show(effect.show),
                    ).open(requireContext())
            }

            is TvGridCatalogEffect.ScrollChanged -> {
                (parentFragment as? MenuHost)?.apply {
                    setScrolled(effect.isScrolled)
                    // The scrolled flag always reaches the host. Menu visibility follows it only
                    // outside author catalog and history pages. For example, isScrolled true on a
                    // common section gives setScrolled(true) and setMenuVisible(false).
                    if (!isAuthorCatalogSection(getSection()) && !isHistoryPage(getSection())) {
                        setMenuVisible(!effect.isScrolled)
                    }
                }
            }

            is TvGridCatalogEffect.ShowToast -> {
                // The toast uses the application context rather than the fragment's context.
                ToastHelper(requireActivity().applicationContext)
                    .show(
                        effect.message,
                        effect.duration,
                    )
            }

            is TvGridCatalogEffect.OpenPlayerAtEnd -> {
                TvPlayerFragment
                    .Builder(
                        effect.videoId,
                        effect.ownerId,
                        effect.section,
                        false,
                        true,
                    ).open(requireContext())
            }

            is TvGridCatalogEffect.OpenSubsection -> {
                (parentFragment as? MenuHost)?.openSubsection(
                    effect.item,
                )
            }
        }
    }

    /**
     * Used when a restriction has no action type, so the dialog offers only a close button, with
     * the info icon.
     */
    fun openRestrictionInfo(effect: TvGridCatalogEffect.ShowRestriction) {
        // The body is shown only when it differs from the title
        val bodyText = if (effect.title != effect.subtitle) effect.subtitle else null
        // Example: a title and subtitle that are both "Unavailable" give a dialog with only the
        // title.
        TvInfoFragment
            .Builder(
                TvInfoArgModel(
                    titleText = effect.title,
                    bodyText = bodyText,
                    iconRes = Icons.INFO_ICON,
                    button2Title = getString(CommonStrings.CLOSE_BUTTON),
                ),
            ).open(requireContext())
    }

    /**
     * Opens a dialog for a result only when the action type maps to a request code, and the code
     * returned is handled in onActivityResult.
     */
    fun openPaymentBackScreen(effect: TvGridCatalogEffect.ShowRestriction) {
        val actionType = effect.actionType
        if (actionType == null) {
            openRestrictionInfo(effect)
            return
        }
        // Login, Subscribe and Play get their own codes. Those results become the auth flow,
        // SubscribeResult and PlayResult, in that order.
        val messageResultCode = when (actionType) {
            TvMediaRestriction.ActionType.Login -> MEDIA_AUTH_RESULT_CODE

            TvMediaRestriction.ActionType.Subscribe -> {
                MEDIA_PLAY_SUBSCRIPTION_RESULT_CODE
            }

            TvMediaRestriction.ActionType.Play -> MEDIA_PLAY_BUY_RESULT_CODE

            // These action types still show the action button, but the dialog opens without a
            // result, so pressing it sends nothing back here.
            TvMediaRestriction.ActionType.Donat,
            TvMediaRestriction.ActionType.Update,
            TvMediaRestriction.ActionType.ShowToast,
            -> null
        }

        // Unlike openRestrictionInfo, the subtitle is always used as the body, even when it equals
        // the title, and an image URL replaces the icon.
        val infoArgsBuilder = TvInfoFragment
            .Builder(
                TvInfoArgModel(
                    titleText = effect.title,
                    bodyText = effect.subtitle,
                    imageUrl = effect.imageUrl,
                    button2Title = getString(CatalogStrings.RESTRICTION_CLOSE_BUTTON),
                    button1Title = effect.actionButtonText,
                ),
            )

        if (messageResultCode != null) {
            infoArgsBuilder
                .openForResult(
                    this,
                    messageResultCode,
                )
        } else {
            infoArgsBuilder.open(requireContext())
        }
    }

    /**
     * These accessors return the lazy values, so each value is computed on first call and reused
     * afterwards.
     */
    private fun getProfile(): ProfileInteractor = profile.value

    private fun getCommonPresenter(): MediaLongClickController = commonPresenter.value

    private fun getAppFunctions(): AppFunctionsHandler = appFunctions.value

    private fun getPlayerPool(): VideoPlayerPool? = playerPool.value

    fun getSection(): TvClickedSection = section.value

    private fun isAuthorCatalogV2Enabled(): Boolean = authorCatalogV2.value

    private fun isNotInterestingEnabled(): Boolean = notInteresting.value

    fun getScrollToEndIndex(): Int = scrollToEndIndex.value

    fun isShowCompactGrid(): Boolean = showCompactGrid.value

    fun isOwnerPageSearchEnabled(): Boolean = ownerPageSearch.value

    private fun isNewLibraryEnabled(): Boolean = newLibrary.value
}
