/*
 * Hosts the TV side menu together with a nested container of screens next to it. The MVI feature
 * (TvMenuFeature) is built from many injected APIs, and the menu view reports user input to it as
 * actions. The feature sends back one-shot events, and onAttachToFeature turns them into
 * navigation calls. Most sections open inside R.id.menu_container through a FragmentRouter, while
 * full-screen flows are shown through their own builders. The menu offset from TranslationChanged
 * is kept in `translation` and passed to every nested screen as its initial padding. Feature
 * toggles, mostly read at call time, choose which catalog, auth or author screen class is opened.
 */
package com.vk.tv.features.menu.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import appfunctions.AppFunctionsApi
import com.vk.core.fragments.FragmentEntry
import com.vk.core.fragments.FragmentImpl
import com.vk.core.fragments.FragmentRouter
import com.vk.core.util.Screen
import com.vk.di.scope.SingletonScope
import com.vk.mvi.androidx.MviImplFragment
import com.vk.toggle.FeatureManager
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.di.component.ConnectionStabilityComponent
import com.vk.tv.di.component.TvAdsFreeSubscriptionComponent
import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.di.component.TvDataCoreComponent
import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.section.TvAuthSection
import com.vk.tv.domain.model.section.TvClickedSection
import com.vk.tv.domain.model.section.TvInlinedGroupSection
import com.vk.tv.domain.model.section.TvSearchSection
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.model.section.TvSubscribeItemSection
import com.vk.tv.features.about.presentation.TvAboutFragment
import com.vk.tv.features.adsfree.settings.presentation.TvAdsFreeFragment
import com.vk.tv.features.agreement.presentation.TvAgreementFragment
import com.vk.tv.features.allsearchfilters.TvAllFiltersArguments
import com.vk.tv.features.allsearchfilters.TvAllFiltersFragment
import com.vk.tv.features.appfunctions.di.TvAppFunctionsComponent
import com.vk.tv.features.appupdate.di.TvAppUpdateComponent
import com.vk.tv.features.appupdate.presentation.hardupdate.fragment.TvHardUpdateFragment
import com.vk.tv.features.appupdate.presentation.hardupdate.fragment.TvHardUpdateFragmentCritical
import com.vk.tv.features.appupdate.presentation.hardupdate.fragment.TvHardUpdateFragmentNotCritical
import com.vk.tv.features.appupdate.presentation.settingupdate.TvSettingsUpdateFragment
import com.vk.tv.features.auth.byphonenumber.TvAuthByPhoneFragment
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType
import com.vk.tv.features.auth.embedded.presentation.TvEmbeddedAuthFragment
import com.vk.tv.features.auth.login.presentation.TvLoginFlowSource
import com.vk.tv.features.auth.login.presentation.TvLoginFragment
import com.vk.tv.features.auth.profile.di.TvProfileComponent
import com.vk.tv.features.auth.profile.presentation.TvProfileFragment
import com.vk.tv.features.auth.unauthorized.presentation.TvUnauthorizedFragment
import com.vk.tv.features.author.presentation.TvAuthorFragment
import com.vk.tv.features.author.presentation.model.TvAuthorArgsModel
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogFragment
import com.vk.tv.features.catalog.horizontal.presentation.TvHorizontalCatalogFragment
import com.vk.tv.features.debugmenu.presentation.common.TvDebugMenuFragment
import com.vk.tv.features.debugmenu.presentation.common.TvOnFailureDebugMenuFragment
import com.vk.tv.features.exit.TvExitFragment
import com.vk.tv.features.helphints.di.HelpHintsComponent
import com.vk.tv.features.menu.presentation.TvMenuFeatureEvent.OpenScreen
import com.vk.tv.features.menu.presentation.content.TvMenuContentView
import com.vk.tv.features.menu.presentation.domain.CatalogResultHost
import com.vk.tv.features.menu.presentation.domain.MenuHost
import com.vk.tv.features.menu.presentation.domain.TvMenuNavigation
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleListener
import com.vk.tv.features.menu.presentation.domain.bindCatalogResult
import com.vk.tv.features.menu.presentation.utils.isAdsFreeSection
import com.vk.tv.features.menu.presentation.utils.isAuthSection
import com.vk.tv.features.menu.presentation.utils.isSearchSection
import com.vk.tv.features.menu.presentation.view.MenuFrameLayout
import com.vk.tv.features.newcatalog.TvCatalogFragment
import com.vk.tv.features.newcatalog.di.TvCatalogComponent
import com.vk.tv.features.newcatalog.model.TvCatalogUiModel
import com.vk.tv.features.notexistinternet.presentation.TvNotExistInternetFragment
import com.vk.tv.features.onboard.interests.presentation.TvInterestsOnboardFragment
import com.vk.tv.features.player.presentation.TvPlayerFragment
import com.vk.tv.features.playlists.TvPlaylistDetailsFragment
import com.vk.tv.features.playlists.model.TvPlaylistArgs
import com.vk.tv.features.search.main.presentation.TvSearchFragment
import com.vk.tv.features.settings.presentation.TvSettingsFragment
import com.vk.tv.features.videosidesheet.model.TvNotInterestingParentScreen
import com.vk.tv.presentation.base.links.TvLinkRedirectModel
import extensions.dpToPx
import extensions.unsafeLazy
import focus.shouldIgnoreFocusSearch
import fragmenthost.FragmentHostNavigator
import di.DiScope
import kotlin.math.roundToInt
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import launchmetrics.LaunchTracker
import menuresources.R
import mvicontent.FragmentContent
import mvidata.MviSavedState
import com.vk.navigation.NavigationArgs
import navmenu.NavigationMenuHost
import sections.isCatalogSection
import tracking.UiTracking
import uicontext.createContentScope
import viewanimation.animateSlide

/**
 * Serves as the MVI view for TvMenuFeature and also as the host that nested screens call back into
 * through TvMenuNavigation, MenuHost and NavigationMenuHost. Through these they open sections,
 * search and author pages, or report menu visibility.
 */
class TvMenuFragment : MviImplFragment<TvMenuFeature, TvMenuState, TvMenuAction>(),
    TvMenuNavigation, MenuHost, NavigationMenuHost {

    /**
     * Declares no members of its own; it only binds NavigationArgs to this fragment's class.
     */
    class MenuFeatureFactory : NavigationArgs(TvMenuFragment::class.java)

    /**
     * Assigned in onCreateContent. Delegates.notNull throws IllegalStateException if it is read
     * earlier, so onBindViewState depends on content having been created first.
     */
    var contentView: TvMenuContentView by Delegates.notNull()
    /**
     * Pixel offset beyond the collapsed menu width, taken from the last TranslationChanged event,
     * and 0 until one arrives. Nested screens receive it as their initial padding or translation.
     */
    private var translation = 0
    /**
     * Set by the profile-change fragment result. openHorizontalCatalog reads it once and then
     * resets it, so only one catalog screen sees a given change.
     */
    private var showAccountChangedSnackbar = false
    /**
     * Mirrors the last value passed to setMenuVisibleFlag. While it is true, a leftward focus
     * search that escapes the content does not reset the menu.
     */
    private var menuVisible = false

    /**
     * 73 dp converted to pixels and rounded. It is subtracted from reported translation values so
     * that paddings count only the part beyond the menu.
     */
    private val menuWidth = Screen.dpFloat(73f).roundToInt()
    /**
     * Starts at the full menuWidth, and the first TranslationChanged event replaces it with the
     * clamped difference. Hosts see it only through getPaddingFlow.
     */
    private var paddingState = MutableStateFlow(menuWidth)

    /**
     * Resolved on first use, so it needs an attached fragment; requireActivity throws otherwise.
     */
    val uiTracker by unsafeLazy { UiTracking.forActivity(requireActivity()) }
    /**
     * Read once and then cached by lazy, so this instance never sees a later change to the toggle.
     * The isXEnabled helpers at the end of the class read their toggles again on every call.
     */
    val authorCatalogEnabled by lazy {
        FeatureManager.toggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_AUTHOR_CATALOG_V2)
    }
    /**
     * Global auth bridge. It provides the back-press hook, the authorization check for protected
     * sections, and the forced grid and forced horizontal catalog flags.
     */
    private val bridgeApi by unsafeLazy {
        DiScope
            .scopeOf(this)
            .getGlobal(TvBridgeComponent::class)
            .authBridge
    }
    /**
     * Handed to the feature as updateApi. handleAction also uses it to choose the critical or
     * non-critical hard-update screen.
     */
    val appUpdateApi by unsafeLazy {
        DiScope
            .scopeOf(this)
            .getGlobal(TvAppUpdateComponent::class)
            .appUpdateApi()
    }
    /**
     * Resolved with get from this fragment's scope rather than getGlobal, and used only as a
     * constructor argument of the feature.
     */
    private val appFunctionsApi: AppFunctionsApi by unsafeLazy {
        DiScope
            .scopeOf(this)
            .get(TvAppFunctionsComponent::class)
            .appFunctionsApi()
    }
    /**
     * Scoped component whose catalogApi is passed to the feature in onCreateFeature.
     */
    val catalogComponent by unsafeLazy {
        DiScope
            .scopeOf(this)
            .get(TvCatalogComponent::class)
    }
    /**
     * Router for R.id.menu_container whose single initial entry is TvHorizontalCatalogFragment.
     * Its navigator only forwards fragment switches to uiTracker, so every change of nested screen
     * is tracked as navigation. The host is read on first access, so the router must first be
     * touched once a fragment host exists.
     */
    val router by unsafeLazy {
        FragmentRouter(
            getFragmentHostOrNull(),
            listOf(FragmentEntry(TvHorizontalCatalogFragment::class.java)),
            object : FragmentHostNavigator {
                // Opening an entry adds no work of its own; only fragment changes are tracked.
                override fun onEntryOpened(fragmentEntry: FragmentEntry) = Unit
                override fun onFragmentChanged(
                    fragmentOld: FragmentImpl?,
                    fragmentNew: FragmentImpl?,
                    forwardNav: Boolean,
                    performPendingOperations: () -> Unit
                ) {
                    uiTracker.trackNavigation(fragmentOld, fragmentNew, forwardNav)
                }
            },
            R.id.menu_container
        )
    }

    /**
     * Builds the menu content view in a content scope derived from the screen scope. Its view goes
     * to the MVI base as already Loaded, so the menu itself never shows a loading state.
     */
    override fun onCreateContent(): FragmentContent {
        contentView = TvMenuContentView(
            requireContext(),
            this,
            createContentScope(getScreenScope()),
            null,
        )
        return FragmentContent.Loaded(contentView.createView())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class view, which holds the content from onCreateContent, becomes a child of
        // the inflated menu frame below.
        val parentView = super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        val view = inflater.inflate(
            /* resource = */ R.layout.fragment_menu,
            /* root = */ container,
            /* attachToRoot = */ false,
        ).apply {
            (this as? MenuFrameLayout)?.let {
                // The base view is added and the focus hook set only when the inflated root is a
                // MenuFrameLayout. Any other root is returned without the content.
                it.addView(parentView)
                // When focus tries to leave the content to the left while the menu is hidden, and
                // focus search is not ignored for this context, the feature receives MenuReset.
                // Other directions, and a visible menu, do nothing.
                it.onFocusSearchEvent = { direction ->
                    if (direction == View.FOCUS_LEFT &&
                        !menuVisible &&
                        !shouldIgnoreFocusSearch(it.context)
                    ) {
                        sendAction(TvMenuAction.MenuReset())
                    }
                }
            }
        }
        // Registered with this fragment as lifecycle owner, so the listener stops when that
        // lifecycle is destroyed. A result without the boolean extra reads as false and clears the
        // flag.
        parentFragmentManager.setFragmentResultListener("CHANGE_PROFILE_FRAGMENT_REQUEST", this) { _, result ->
            showAccountChangedSnackbar = result.getBoolean("PROFILE_CHANGED_EXTRA")
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Registered again on every resume. Registering a key again replaces its previous listener
        // in FragmentManager, so at most one listener for this key is active.
        parentFragmentManager.setFragmentResultListener("app_functions_result_actions_menu", this) { _, result ->
            val sectionType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getParcelable("app_function_open_section", TvSection.Type::class.java)
            } else {
                result.getParcelable<Parcelable>("app_function_open_section") as? TvSection.Type
            }
            val search = result.getString("app_function_open_search")
            val author = result.getString("app_function_open_author")
            // Only the first non-null key is handled: a result that carries both a section type
            // and a search opens just the section. A result with none of the three keys dispatches
            // nothing.
            when {
                sectionType != null -> {
                    feature.dispatch(TvMenuAction.SectionTypeOpened(sectionType))
                }

                search != null -> {
                    feature.dispatch(TvMenuAction.SearchOpened(search))
                }

                author != null -> {
                    feature.dispatch(TvMenuAction.AuthorOpened(author))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports menu view creation to LaunchTracker after the base class has finished its setup.
        LaunchTracker.onMenuViewCreated()
    }

    /**
     * Tracking attributes the screen to the nested top fragment rather than the menu. While the
     * fragment is not added, it returns null without touching the router.
     */
    override fun getUiTrackingFragment(): Fragment? {
        return if (isAdded()) {
            router.topFragment()
        } else {
            null
        }
    }

    override fun onBindViewState(state: TvMenuState, view: View) {
        // Every new state is bound to the content view again. User input from the view comes back
        // through sendAction.
        contentView.bind(state, ::sendAction)
    }

    /**
     * Collects the APIs from the global repository, data and bridge components, from scoped
     * components, and one from the singleton scope. Together with lifecycleScope they build the
     * feature. The positional arguments must follow the order of the TvMenuFeature constructor.
     */
    override fun onCreateFeature(
        args: Bundle,
        savedState: MviSavedState?
    ): TvMenuFeature {
        // The redirect is read only to derive shouldCloseAfterResolve and is not itself passed to
        // the feature.
        val redirect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("redir_arg", TvLinkRedirectModel::class.java)
        } else {
            args.getParcelable<Parcelable>("redir_arg") as? TvLinkRedirectModel
        }
        // An OpenSearch redirect gives false. Any other redirect, and also a missing one (null),
        // gives true.
        val shouldCloseAfterResolve = when (redirect) {
            is TvLinkRedirectModel.OpenSearch -> false
            else -> true
        }
        // Same auth bridge as the bridgeApi property, resolved here directly instead of through
        // the lazy.
        val playerBridgeApi = DiScope
            .scopeOf(this)
            .getGlobal(TvBridgeComponent::class)
            .authBridge
        val menuApi = DiScope
            .scopeOf(this)
            .getGlobal(TvRepositoryComponent::class)
            .menuApi()
        val sectionsApi = DiScope
            .scopeOf(this)
            .getGlobal(TvRepositoryComponent::class)
            .sectionsApi()
        val authApi = DiScope
            .scopeOf(this)
            .getGlobal(TvRepositoryComponent::class)
            .authApi()
        val searchApi = DiScope
            .scopeOf(this)
            .getGlobal(TvRepositoryComponent::class)
            .searchApi()
        val linkHandlerApi = DiScope
            .scopeOf(this)
            .getGlobal(TvRepositoryComponent::class)
            .linkHandlerApi()
        val accountApi = DiScope
            .scopeOf(this)
            .getGlobal(TvRepositoryComponent::class)
            .accountApi()
        val toggleApi = DiScope
            .scopeOf(this)
            .getGlobal(TvDataCoreComponent::class)
            .toggleApi()
        val adsFreeSubscriptionApi = DiScope
            .scopeOf(this)
            .get(TvAdsFreeSubscriptionComponent::class)
            .adsFreeInteractor
        val authEventsApi = DiScope
            .scopeOf(this)
            .get(TvProfileComponent::class)
            .authEventsApi()
        // Taken from the singleton scope rather than from this fragment's own scope, unlike the
        // scoped components above.
        val connectionStabilityApi = DiScope
            .scopeOf(this)
            .scope(SingletonScope.instance)
            .get(ConnectionStabilityComponent::class)
            .connectionStabilityApi()
        val onboardingApi = DiScope
            .scopeOf(this)
            .getGlobal(TvRepositoryComponent::class)
            .onboardingApi()
        // Reading these lazies here resolves them during feature creation, if they were not
        // resolved earlier.
        val updateApi = appUpdateApi
        val functionsApi = appFunctionsApi
        // Coroutines the feature launches in this scope are cancelled when the fragment's
        // lifecycle is destroyed.
        val coroutineScope = lifecycleScope
        val helpHintsApi = DiScope
            .scopeOf(this)
            .get(HelpHintsComponent::class)
            .helpHintsApi()
        val catalogApi = catalogComponent.catalogApi()
        return TvMenuFeature(
            playerBridgeApi,
            menuApi,
            catalogApi,
            sectionsApi,
            authApi,
            searchApi,
            linkHandlerApi,
            updateApi,
            authEventsApi,
            connectionStabilityApi,
            toggleApi,
            adsFreeSubscriptionApi,
            coroutineScope,
            helpHintsApi,
            onboardingApi,
            accountApi,
            shouldCloseAfterResolve,
            functionsApi
        )
    }

    override fun onAttachToFeature(feature: TvMenuFeature) {
        // The auth bridge's back press is routed to popBackStackIfPossible, which finishes other
        // host fragments instead of popping the nested router.
        bridgeApi.setOnBackPressedListener { popBackStackIfPossible() }
        // Events are observed with this fragment as owner, and each event type maps to one
        // navigation step.
        feature.events.observe(this) { event ->
            when (event) {
                is TvMenuFeatureEvent.SectionClicked -> {
                    if (event.closeMenu) {
                        // Runs before the section opens. closeMenu empties the router first, so
                        // the section's own closeTopFragmentIfNeeded then finds nothing to pop.
                        closeMenu()
                    }
                    // Branches are tested in order and the first matching type wins; a section
                    // that matches none is ignored. Auth sections open login without instant auth,
                    // and search sections open a search with no query at the current translation.
                    when (val section = event.section) {
                        is TvAuthSection -> openLogin(false)
                        is TvSearchSection -> openSearchQuery(translation = translation)
                        is TvSubscribeItemSection -> openSubscribeItem(
                            event.section as TvSubscribeItemSection
                        )

                        is TvInlinedGroupSection -> openAuthor(section.profile)
                        is TvClickedSection -> openSection(
                            event.section,
                            menuIsCollapsed = event.collapsed
                        )
                    }
                }

                is TvMenuFeatureEvent.CatalogSectionOpened -> {
                    // Unlike SectionClicked, this does not close the menu, and the catalog
                    // preloaded in the event is passed through to openSection.
                    when (event.section) {
                        is TvInlinedGroupSection -> openAuthor(
                            (event.section as TvInlinedGroupSection).profile
                        )

                        is TvClickedSection -> openSection(
                            event.section,
                            event.catalog,
                            event.collapsed
                        )
                    }
                }

                is TvMenuFeatureEvent.TranslationChanged -> {
                    // Example: with menuWidth at 200 px, a value of 350 gives 150 and a value of
                    // 150 gives 0. The stored padding is never negative.
                    val width = (event.value - menuWidth).coerceAtLeast(0)
                    translation = width
                    lifecycleScope.launch {
                        // Collectors of getPaddingFlow receive the new width. StateFlow does not
                        // deliver a value equal to the current one again.
                        paddingState.emit(width)
                    }
                }

                is TvMenuFeatureEvent.ForwardVisibleState -> {
                    (router.topFragment() as? TvMenuVisibleListener)?.onMenuVisibleStateChanged(
                        event.state
                    )
                }

                is OpenScreen -> {
                    // Every OpenScreen subtype is handled in handleAction.
                    handleAction(event)
                }

                is TvMenuFeatureEvent.BackPressed -> {
                    popBackStackIfPossible()
                }

                is TvMenuFeatureEvent.ResetToRoot -> {
                    // With a null section none of the keep-the-top checks apply, so the top nested
                    // screen is popped if there is one.
                    closeTopFragmentIfNeeded(section = null)
                }

                is TvMenuFeatureEvent.FinishActivity -> {
                    requireActivity().finish()
                }

                is TvMenuFeatureEvent.MenuVisibility -> {
                    setMenuVisibleFlag(event.visible)
                }

                else -> {
                    // Any event not listed above only closes the menu.
                    closeMenu()
                }
            }
        }
    }

    override fun onMenuShownChanged(isVisible: Boolean) {
        // Slides the nested container in or out by 72 dp, then tells the feature. Showing the menu
        // also resets it, and hiding it sends MenuHidden.
        animateSlide(
            R.id.menu_container,
            isVisible,
            dpToPx(72),
        )
        sendAction(TvMenuAction.MenuShownChanged(isVisible))
        if (isVisible) {
            sendAction(TvMenuAction.MenuReset())
        } else {
            sendAction(TvMenuAction.MenuHidden)
        }
    }

    /**
     * Read-only view, so hosts can collect the padding but cannot emit into it.
     */
    override fun getPaddingFlow(): StateFlow<Int> = paddingState.asStateFlow()

    override fun setMenuVisibleFlag(isVisible: Boolean) {
        // Only the focus-left hook set in onCreateView reads this flag.
        menuVisible = isVisible
    }

    override fun closeMenuView() {
        // Pops every nested screen without telling the feature; closeMenu adds the MenuClosed
        // dispatch.
        router.popAll()
    }

    override fun sendResetAction() {
        sendAction(TvMenuAction.MenuReset())
    }

    override fun sendCollapsedAction(isVisible: Boolean) {
        sendAction(TvMenuAction.SidebarCollapsed(isVisible))
    }

    override fun sendHideAction() {
        sendAction(TvMenuAction.MenuHidden)
    }

    override fun sendMenuVisibility(isVisible: Boolean) {
        sendAction(TvMenuAction.MenuVisibilityChanged(isVisible))
    }

    override fun sendIdleAction() {
        sendAction(TvMenuAction.MenuIdle)
    }

    override fun openSectionById(sectionId: String) {
        feature.dispatch(TvMenuAction.SectionIdOpened(sectionId))
    }

    override fun openSectionType(sectionType: TvSection.Type) {
        feature.dispatch(TvMenuAction.OpenSectionType(sectionType))
    }

    override fun sendHomeAction() {
        sendAction(TvMenuAction.HomeClicked)
    }

    /**
     * Pushed on top without popping the current nested screen, unlike openSearchQuery.
     */
    override fun openAllFilters(filters: List<TvMedia>) {
        router.open(
            TvAllFiltersFragment.ArgumentsBuilder()
                .withArguments(TvAllFiltersArguments(filters))
                .build()
        )
    }

    /**
     * Opens a non-fullscreen search limited to the owner, with the current translation; a null
     * ownerId is passed on unchanged. The current screen is not popped first.
     */
    override fun openSearchForOwner(ownerId: Long?) {
        router.open(
            TvSearchFragment.ArgsBuilder()
                .setTranslation(translation)
                .setOwnerId(ownerId)
                .setFullScreen(false)
                .build()
        )
    }

    override fun openSearchCategory(category: String) {
        router.open(
            TvSearchFragment.ArgsBuilder()
                .setTranslation(translation)
                .setCategory(category)
                .setFullScreen(false)
                .build()
        )
    }

    /**
     * With the author-catalog toggle on, or when full screen is requested, the author screen is
     * shown on its own outside the container. Otherwise the menu is hidden and the screen is
     * pushed into the container, with the error dialog on only if something is already there.
     * Example: toggle off, isFullScreen false, router.size 0 → pushed with showErrorDialog false.
     */
    override fun openAuthorProfile(profile: TvProfile, isFullScreen: Boolean) {
        if (authorCatalogEnabled || isFullScreen) {
            TvAuthorFragment.Builder(
                TvAuthorArgsModel(
                    profile = profile
                )
            ).show(this)
        } else {
            sendMenuVisibility(false)
            router.open(
                TvAuthorFragment.Builder(
                    TvAuthorArgsModel(
                        profile = profile,
                        isFullScreen = isFullScreen,
                        translation = translation,
                    ),
                    showErrorDialog = router.size > 0
                ).build()
            )
        }
    }

    /**
     * Same search as openSearchForOwner. When closeScreenOnBack is true, MenuClosed(true) reaches
     * the feature before the search opens.
     */
    override fun openSearchForOwnerClose(ownerId: Long?, closeScreenOnBack: Boolean) {
        if (closeScreenOnBack) {
            feature.dispatch(TvMenuAction.MenuClosed(true))
        }
        router.open(
            TvSearchFragment.ArgsBuilder()
                .setTranslation(translation)
                .setOwnerId(ownerId)
                .setFullScreen(false)
                .build()
        )
    }

    /**
     * Full-screen targets are shown on the context or on this fragment. Search and Author go to
     * the nested helpers. Television goes back through the feature with OpenSectionType instead of
     * opening a screen here.
     */
    fun handleAction(action: OpenScreen) {
        when (action) {
            is OpenScreen.Exit -> TvExitFragment.Builder().show(requireContext())
            is OpenScreen.Login -> openLogin(action.instantAuth)
            is OpenScreen.Profile -> TvProfileFragment.Builder().show(requireContext())
            is OpenScreen.Onboard -> TvInterestsOnboardFragment.Builder(action.value).show(requireContext())
            is OpenScreen.Player -> TvPlayerFragment.ScreenBuilder(
                action.content,
                action.openComments,
                action.parentSectionId,
                action.albumId,
                TvNotInterestingParentScreen.COMMON,
            ).show(requireContext())

            is OpenScreen.PlayerFromContent -> TvPlayerFragment.ScreenBuilder(
                content = action.content,
                albumId = action.albumId,
                notInterestingParentScreen = action.notInterestingParentScreen,
            ).show(requireContext())

            is OpenScreen.Search -> openSearchQuery(action.query, translation)
            is OpenScreen.NoInternet -> TvNotExistInternetFragment.Builder().show(requireContext())
            is OpenScreen.DebugMenu -> TvOnFailureDebugMenuFragment.FragmentFactory().show(requireContext())
            is OpenScreen.Playlist -> openPlaylist(action.playlist)
            is OpenScreen.Television -> openSectionType(TvSection.Type.TELEVISION)

            is OpenScreen.AppUpdate -> {
                // The critical flag is read when the event is handled, and it picks which
                // hard-update subclass the builder shows.
                val fragmentBuilder = if (appUpdateApi.isCriticalUpdate()) {
                    TvHardUpdateFragment.builder<TvHardUpdateFragmentCritical>()
                } else {
                    TvHardUpdateFragment.builder<TvHardUpdateFragmentNotCritical>()
                }
                fragmentBuilder.show(this)
            }

            is OpenScreen.Author -> openAuthorProfile(action.profile, true)
        }
    }

    /**
     * Phone auth takes precedence over embedded auth when both toggles are on. Only the embedded
     * variant stays inside the menu: it replaces the top nested screen and starts at the current
     * translation. The plain login screen gets no instantAuth flag.
     */
    fun openLogin(instantAuth: Boolean) {
        val toggles = FeatureManager.toggles
        if (toggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_AUTH_BY_PHONE)) {
            TvAuthByPhoneFragment
                .ArgsBuilder()
                .setFlowSource(TvLoginFlowSource.PROFILE)
                .setInstantAuth(instantAuth)
                .show(requireContext())
        } else if (toggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_EMBEDDED_AUTH)) {
            closeTopFragmentIfNeeded(section = null)
            router.open(
                TvEmbeddedAuthFragment.Builder()
                    .withInitialPadding(translation)
                    .withParcelable(
                        TvEmbeddedAuthContentDisplayType.MenuSection(instantAuth),
                        "display_type"
                    )
                    .build()
            )
        } else {
            TvLoginFragment
                .ArgumentsBuilder()
                .setFlowSource(TvLoginFlowSource.PROFILE)
                .show(requireContext())
        }
    }

    fun openPlaylist(playlist: TvPlaylist) {
        // Always shown as its own screen on the context; the nested router is not touched.
        TvPlaylistDetailsFragment.PlaylistDetailsArgs(
            playlistArgs = TvPlaylistArgs.Playlist(playlist),
        ).show(requireContext())
    }

    /**
     * The top nested screen is replaced rather than stacked. The translation parameter shadows the
     * field and defaults to 0, so callers pass the field explicitly.
     */
    fun openSearchQuery(query: String? = null, translation: Int = 0) {
        closeTopFragmentIfNeeded(section = null)
        router.open(
            TvSearchFragment.ArgsBuilder()
                .setQuery(query)
                .setTranslation(translation)
                .build()
        )
    }

    fun openAbout() {
        // A new About screen is pushed only if About is not already on top, so selecting it again
        // does not stack copies. The five helpers below follow the same pattern for their own
        // screen classes.
        if (router.topFragment() !is TvAboutFragment) {
            router.open(
                FragmentEntry(
                    TvAboutFragment::class.java,
                    bundleOf().apply {
                        putInt("init_padding_arg", translation)
                    }
                )
            )
        }
    }

    fun openAgreement() {
        // Same check as openAbout: no duplicate Agreement screen on top of itself; opens at the
        // current translation.
        if (router.topFragment() !is TvAgreementFragment) {
            router.open(
                FragmentEntry(
                    TvAgreementFragment::class.java,
                    bundleOf().apply {
                        putInt("init_padding_arg", translation)
                    }
                )
            )
        }
    }

    fun openSettings() {
        // Same check as openAbout for the main settings screen.
        if (router.topFragment() !is TvSettingsFragment) {
            router.open(
                FragmentEntry(
                    TvSettingsFragment::class.java,
                    bundleOf().apply {
                        putInt("init_padding_arg", translation)
                    }
                )
            )
        }
    }

    fun openSettingsUpdate() {
        // Same check as openAbout for the update settings screen.
        if (router.topFragment() !is TvSettingsUpdateFragment) {
            router.open(
                FragmentEntry(
                    TvSettingsUpdateFragment::class.java,
                    bundleOf().apply {
                        putInt("init_padding_arg", translation)
                    }
                )
            )
        }
    }

    fun openDebugMenu() {
        // Same check as openAbout for the debug menu screen.
        if (router.topFragment() !is TvDebugMenuFragment) {
            router.open(
                FragmentEntry(
                    TvDebugMenuFragment::class.java,
                    bundleOf().apply {
                        putInt("init_padding_arg", translation)
                    }
                )
            )
        }
    }

    fun openAdsFree() {
        // Same check as openAbout for the ads-free screen.
        if (router.topFragment() !is TvAdsFreeFragment) {
            router.open(
                FragmentEntry(
                    TvAdsFreeFragment::class.java,
                    bundleOf().apply {
                        putInt("init_padding_arg", translation)
                    }
                )
            )
        }
    }

    fun openSection(
        section: TvSection,
        preloadedCatalog: TvCatalogUiModel? = null,
        menuIsCollapsed: Boolean,
    ) {
        // The top nested screen is popped first, unless it is the same settings or ads-free screen
        // this section would open. Branches below are then tested from top to bottom, and the
        // first match picks the screen. Example: MOVIE with the movies redesign on calls
        // openCatalogFragment with isNewCatalog true, which still falls back to the grid screen if
        // the bridge forces the grid.
        closeTopFragmentIfNeeded(section = section)
        val sectionType = section.type
        when {
            sectionType == TvSection.Type.SUBSCRIBES_ROOT -> openCatalogFragment(
                section = section,
                isNewCatalog = true,
                menuIsCollapsed = menuIsCollapsed
            )

            // SUBSCRIBES_ALL uses the new catalog only with the subscription redesign on;
            // otherwise it continues to the authorization check below.
            sectionType == TvSection.Type.SUBSCRIBES_ALL &&
                isSubscriptionRedesignEnabled() -> openCatalogFragment(
                section = section,
                isNewCatalog = true,
                menuIsCollapsed = menuIsCollapsed
            )

            (sectionType == TvSection.Type.SUBSCRIBES_ROOT ||
                sectionType == TvSection.Type.SUBSCRIBES_PLAYLISTS ||
                sectionType == TvSection.Type.SUBSCRIBES ||
                (sectionType == TvSection.Type.MY && !isNewLibraryEnabled())) &&
                !bridgeApi.isAuthorized() -> openUnauthorized(section)

            // The settings section types each go to their own guarded helper, which skips the push
            // when that screen is already on top.
            sectionType == TvSection.Type.SETTINGS_MAIN -> openSettings()
            sectionType == TvSection.Type.SETTING_AGREEMENT -> openAgreement()
            sectionType == TvSection.Type.SETTING_ABOUT -> openAbout()
            sectionType == TvSection.Type.SETTING_UPDATE -> openSettingsUpdate()
            sectionType == TvSection.Type.SETTING_DEBUG -> openDebugMenu()
            // With the valvoro toggle on, TELEVISION skips this branch and falls through to the
            // later checks.
            sectionType == TvSection.Type.TELEVISION && !isValvoroAtvEnabled() -> openTelevision(
                section = section,
                menuIsCollapsed
            )

            // Checked before the catalog check, so an ads-free section always opens the ads-free
            // screen.
            section.isAdsFreeSection() -> openAdsFree()
            // Generic catalog sections, including MY once the authorization check has not sent it
            // to the unauthorized screen, go through the toggle logic in openCatalogOrSection.
            section.isCatalogSection() -> openCatalogOrSection(
                section = section,
                preloadedCatalog = preloadedCatalog,
                menuIsCollapsed = menuIsCollapsed
            )

            // Special projects always open the horizontal catalog with isNewCatalog false.
            sectionType == TvSection.Type.SPECIAL_PROJECT -> openHorizontalCatalog(
                section = section,
                isNewCatalog = false,
                menuIsCollapsed = menuIsCollapsed
            )

            sectionType == TvSection.Type.MOVIE -> openCatalogFragment(
                section = section,
                isNewCatalog = isMoviesRedesignEnabled(),
                menuIsCollapsed = menuIsCollapsed
            )

            sectionType == TvSection.Type.KIDS -> openCatalogFragment(
                section = section,
                isNewCatalog = isKidsRedesignEnabled(),
                menuIsCollapsed = menuIsCollapsed
            )

            sectionType == TvSection.Type.MUSICAL -> openCatalogFragment(
                section = section, isNewCatalog = true, menuIsCollapsed = menuIsCollapsed
            )

            // New-year sections request the new catalog; the bridge can still force the horizontal
            // screen.
            sectionType == TvSection.Type.NEW_YEAR -> openHorizontalCatalog(
                section = section,
                isNewCatalog = true,
                menuIsCollapsed = menuIsCollapsed
            )

            // Search sections open a horizontal catalog, which is the new one only while the
            // new-catalog toggle is on.
            section.isSearchSection() -> openHorizontalCatalog(
                section = section,
                isNewCatalog = isNewCatalogEnabled(),
                menuIsCollapsed = menuIsCollapsed
            )

            // Auth sections that reach this point open a catalog screen chosen by the new-catalog
            // toggle.
            section.isAuthSection() -> openCatalogFragment(
                section = section,
                isNewCatalog = isNewCatalogEnabled(),
                menuIsCollapsed = menuIsCollapsed
            )

            else -> openCatalogFragment(
                section = section, isNewCatalog = false, menuIsCollapsed = menuIsCollapsed
            )
        }
    }

    fun openCatalogOrSection(
        section: TvSection,
        preloadedCatalog: TvCatalogUiModel?,
        menuIsCollapsed: Boolean
    ) {
        // The old path runs unless both toggles are on. On it, MY opens the horizontal catalog and
        // everything else opens the grid catalog, and neither receives the preloaded page. Only
        // with both toggles on is the preloaded catalog passed through.
        if (!isNewCatalogV3Enabled() || !isNewCatalogEnabled()) {
            if (section.type == TvSection.Type.MY) {
                openHorizontalCatalog(
                    section = section,
                    isNewCatalog = false,
                    menuIsCollapsed = menuIsCollapsed
                )
            } else {
                openCatalogFragment(
                    section = section, isNewCatalog = false, menuIsCollapsed = menuIsCollapsed
                )
            }
        } else {
            openCatalogFragment(
                section = section,
                isNewCatalog = true,
                menuIsCollapsed = menuIsCollapsed,
                preloadedCatalog = preloadedCatalog
            )
        }
    }

    /**
     * Decides between the new and grid catalog screens, builds their arguments and pushes the
     * entry keyed by section.id. It then binds the collapsed-state result when the pushed fragment
     * can report one.
     */
    fun openCatalogFragment(
        section: TvSection,
        isNewCatalog: Boolean,
        menuIsCollapsed: Boolean,
        preloadedCatalog: TvCatalogUiModel? = null,
    ) {
        // Example: grid not forced and isNewCatalog true → (TvCatalogFragment, "section"). If
        // either condition flips, the if yields null and the elvis supplies
        // (TvGridCatalogFragment, "section_arg"). The two screens expect different argument keys
        // for the section.
        val pair = if (bridgeApi.isGridCatalogForced() || !isNewCatalog) {
            null
        } else {
            TvCatalogFragment::class.java to "section"
        } ?: (TvGridCatalogFragment::class.java to "section_arg")

        val fragmentClass = pair.first
        val argKey = pair.second

        // The preloaded page is used only when the V3 toggle is on and the new catalog was
        // requested; every other case stores null.
        val catalogUiModel = if (isNewCatalogV3Enabled() && isNewCatalog) {
            preloadedCatalog
        } else {
            null
        }
        val args = bundleOf().apply {
            // The key is always written, holding null when nothing is preloaded.
            putParcelable("prealoaded_catalog_page", catalogUiModel)
            putParcelable(argKey, section)
            putInt("init_translation_arg", translation)
            putBoolean("MENU_ON_INIT_IS_COLLAPSED", menuIsCollapsed)
        }

        router.open(
            FragmentEntry(
                fragmentClass,
                args,
                section.id
            )
        )
        // Looked up right after open. Only a CatalogResultHost is bound, and its collapsed-state
        // results reach the feature as CollapsedStateChanged.
        router.fragmentOf(fragmentClass).let { fragment ->
            if (fragment is CatalogResultHost) {
                bindCatalogResult(this, fragment) {
                    sendAction(TvMenuAction.CollapsedStateChanged(it))
                }
            }
        }
    }

    fun openTelevision(section: TvSection, menuIsCollapsed: Boolean) {
        // Any type other than TELEVISION returns without opening anything; TELEVISION always gets
        // the grid path with isNewCatalog false.
        if (section.type != TvSection.Type.TELEVISION) {
            return
        }
        openCatalogFragment(section = section, isNewCatalog = false, menuIsCollapsed = menuIsCollapsed)
    }

    fun openUnauthorized(section: TvSection) {
        // Receives the section and the current padding, but not the collapsed flag that catalog
        // screens get.
        router.open(
            FragmentEntry(
                TvUnauthorizedFragment::class.java,
                bundleOf().apply {
                    putParcelable("section", section)
                    putInt("init_padding_arg", translation)
                }
            )
        )
    }

    /**
     * Hides the menu, replaces the top nested screen and pushes a non-fullscreen author page.
     * Unlike openAuthorProfile it ignores the author-catalog toggle.
     */
    override fun openAuthor(profile: TvProfile) {
        sendMenuVisibility(false)
        closeTopFragmentIfNeeded(section = null)
        router.open(
            TvAuthorFragment.Builder(
                TvAuthorArgsModel(
                    profile = profile,
                    isFullScreen = false,
                    translation = translation
                )
            ).build()
        )
    }

    fun openSubscribeItem(sectionItem: TvSubscribeItemSection) {
        // With the toggle on, the author page is shown on its own and the nested stack is left
        // untouched. Otherwise the top nested screen is replaced.
        if (authorCatalogEnabled) {
            TvAuthorFragment.Builder(
                TvAuthorArgsModel(
                    profile = sectionItem.profile,
                ),
            ).show(this)
        } else {
            closeTopFragmentIfNeeded(section = sectionItem)
            router.open(
                TvAuthorFragment.Builder(
                    TvAuthorArgsModel(
                        profile = sectionItem.profile,
                        isFullScreen = false,
                        translation = translation
                    )
                ).build()
            )
        }
    }

    /**
     * Keeps the top screen when the requested section would open that same Agreement, About,
     * update or ads-free screen. Otherwise it pops one entry if the router has any. Example:
     * SETTING_ABOUT with TvAboutFragment on top pops nothing, and openAbout then also skips its
     * push. Other section types, SETTINGS_MAIN among them, pop first, and only after that does
     * their open helper check the new top.
     */
    fun closeTopFragmentIfNeeded(section: TvSection?) {
        if (section?.type == TvSection.Type.SETTING_AGREEMENT && router.topFragment() is TvAgreementFragment) {
            return
        }
        if (section?.type == TvSection.Type.SETTING_ABOUT && router.topFragment() is TvAboutFragment) {
            return
        }
        if (section?.type == TvSection.Type.SETTING_UPDATE && router.topFragment() is TvSettingsUpdateFragment) {
            return
        }
        if (section?.isAdsFreeSection() == true && router.topFragment() is TvAdsFreeFragment) {
            return
        }
        // The size check keeps pop from running on an empty router.
        if (router.size > 0) {
            router.pop()
        }
    }

    fun openHorizontalCatalog(
        section: TvSection,
        isNewCatalog: Boolean,
        menuIsCollapsed: Boolean
    ) {
        // A forced horizontal catalog wins over isNewCatalog. TvCatalogFragment is chosen only
        // when nothing is forced and the new catalog was requested.
        val catalogFragmentClass = if (!bridgeApi.isHorizontalCatalogForced() && isNewCatalog) {
            TvCatalogFragment::class.java
        } else {
            null
        }
        val entryFragmentClass = catalogFragmentClass ?: TvHorizontalCatalogFragment::class.java
        val args = bundleOf().apply {
            putParcelable("section", section)
            putInt("init_translation_arg", translation)
            // Passes the pending account-changed flag, which is cleared right after the push
            // below.
            putBoolean("SHOW_ACCOUNT_CHANGED_SNACKBAR", showAccountChangedSnackbar)
            putBoolean("MENU_ON_INIT_IS_COLLAPSED", menuIsCollapsed)
        }
        router.open(
            FragmentEntry(
                entryFragmentClass,
                args,
                section.id,
            )
        )
        // Cleared after opening, so only the first horizontal catalog after a profile change shows
        // the snackbar.
        showAccountChangedSnackbar = false
    }

    fun closeMenu() {
        // Empties the nested container, then reports MenuClosed(false) to the feature.
        // openSearchForOwnerClose sends MenuClosed(true) instead.
        closeMenuView()
        feature.dispatch(TvMenuAction.MenuClosed(false))
    }

    // Finishes every other fragment of the host when the menu is not on top.
    fun popBackStackIfPossible() {
        // A missing host or fragment manager yields null, which is not equal to false, so nothing
        // is finished in that case.
        if (getFragmentHost()?.fragmentManager()?.isTopFragment(this) == false) {
            getFragmentHost()?.fragmentManager()?.forEachFragment { fragment ->
                if (fragment != this) {
                    fragment.finish()
                }
            }
        }
    }

    /**
     * Read on every call, unlike the cached authorCatalogEnabled; it decides isNewCatalog for KIDS
     * sections.
     */
    fun isKidsRedesignEnabled(): Boolean {
        return TvAppFeatures.Type.FEATURE_SMART_TV_KIDS_REDESIGN.isEnabled()
    }

    /**
     * Read on every call; it decides isNewCatalog for MOVIE sections.
     */
    fun isMoviesRedesignEnabled(): Boolean {
        return TvAppFeatures.Type.FEATURE_SMART_TV_MOVIES_REDESIGN.isEnabled()
    }

    /**
     * Read on every call; it sends SUBSCRIBES_ALL to the new catalog when on.
     */
    fun isSubscriptionRedesignEnabled(): Boolean {
        return FeatureManager.toggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_SUBSCRIPTION_REDESIGN)
    }

    /**
     * Read on every call. It gates the new catalog for search and auth sections and, together with
     * isNewCatalogV3Enabled, in openCatalogOrSection.
     */
    fun isNewCatalogEnabled(): Boolean {
        return FeatureManager.toggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_NEW_CATALOG)
    }

    /**
     * Gates both the preloaded catalog page in openCatalogFragment and the new path in
     * openCatalogOrSection.
     */
    private fun isNewCatalogV3Enabled(): Boolean {
        return FeatureManager.toggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_NEW_LIBRARY_V3)
    }

    /**
     * Either of the two toggles counts. While one is on, MY sections skip the unauthorized screen.
     */
    private fun isNewLibraryEnabled(): Boolean {
        val toggles = FeatureManager.toggles
        return toggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_NEW_LIBRARY) ||
            toggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_NEW_LIBRARY_V2)
    }

    /**
     * When on, TELEVISION sections skip openTelevision in openSection.
     */
    fun isValvoroAtvEnabled(): Boolean = TvAppFeatures.Type.FEATURE_SMART_TV_VALVORO_ATV.isEnabled()
}
