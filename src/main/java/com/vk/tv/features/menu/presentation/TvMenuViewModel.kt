/*
 * Runs the TV side menu. It loads the catalog root, waits until feature toggles are loaded, asks
 * the onboarding gate and the kids-profile status, and builds a left panel with an auth section
 * first, then the catalog sections, then a settings section. Every incoming TvMenuAction passes
 * through handleAction, which sends it to a private handler. The handler copies MenuState.Main
 * into a new menu and patches an intent, and it sends one-shot navigation and visibility events
 * through eventEmitter. The handlers share pendingAction, inAuth and visibleState. pendingAction
 * is set only after the first successful load, and each menu collapse replays it.
 */
package com.vk.tv.features.menu.presentation

import app.tv.sections.TvSections
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.bridges.AccountBridgeHolder
import com.vk.bridges.LogoutData
import com.vk.bridges.ProfileType
import com.vk.core.apps.BuildInfo
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.addTo
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.base.BasePresenter
import com.vk.mvi.core.base.LifecycleBoundSubject
import com.vk.mvi.core.internal.executors.MviExecutors
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.account.TvAccount
import com.vk.tv.domain.model.profile.container.TvProfileContentType
import com.vk.tv.domain.model.section.TvAuthSection
import com.vk.tv.domain.model.section.TvClickedSection
import com.vk.tv.domain.model.section.TvContentsSection
import com.vk.tv.domain.model.section.TvDefaultSection
import com.vk.tv.domain.model.section.TvLoadMoreSection
import com.vk.tv.domain.model.section.TvLoadingSection
import com.vk.tv.domain.model.section.TvSearchSection
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.model.section.TvSettingSection
import com.vk.tv.domain.model.section.TvSubscribeAllSection
import com.vk.tv.domain.model.section.TvToUpSection
import com.vk.tv.features.menu.presentation.delegates.MenuStateController
import com.vk.tv.features.menu.presentation.delegates.MenuSubscriptionsDelegate
import com.vk.tv.features.menu.presentation.delegates.SubscribesMenuDelegate
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import accounts.AccountFactory.asChildAccount
import redirects.TvLinkRedirectSource
import tv.menu.TvMenuSection
import onboarding.OnboardingRepository
import onboarding.RefreshController
import content.GroupIdsLoader
import content.ProfileResult as TvProfileResult
import app.tv.repository.TvCatalogRepository
import com.vk.tv.features.menu.presentation.MenuBindings
import com.vk.tv.features.menu.presentation.MenuFeature
import app.tv.repository.TvProfileRepository
import app.tv.repository.VkAuthRepository
import toggles.observeTogglesLoaded

/**
 * The presenter starts with an Init action that carries showDefaultSectionOnStart, so the first
 * section load runs through handleAction like any later Init.
 */
internal class TvMenuViewModel(
    private val authRepository: TvAuthBridge,
    private val catalogRepository: TvCatalogRepository,
    private val profileRepository: TvProfileRepository,
    private val refreshController: RefreshController,
    private val onboardingRepository: OnboardingRepository,
    private val vkAuthRepository: VkAuthRepository,
    linkRedirectSource: TvLinkRedirectSource,
    showDefaultSectionOnStart: Boolean
) : BasePresenter<MenuBindings, MenuState, TvMenuAction, TvMenuIntent>(
    TvMenuAction.Init(showDefaultSectionOnStart),
    MenuFeature()
) {
    /**
     * Set by applySectionsState after each successful load and invoked on every onMenuCollapsed.
     * It stays null until the first load completes, which is how applySectionsState tells the
     * first load from later ones.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Set to true while a log-on or profile flow is being shown, by requestOnboardingCheck or
     * onAuthSectionClick. pendingAction reads it to skip the Destroy intent, and onMenuCollapsed
     * clears it.
     */
    private var inAuth = false
    /**
     * Shared with profileDelegate and menuItemDelegate, so every one-shot view event from the menu
     * leaves through this single channel.
     */
    val eventEmitter: EventChannel<TvMenuViewEvent> = LifecycleBoundSubject.create()
    /**
     * Receives the same patch and dispatch callbacks as the presenter, so its state changes and
     * actions re-enter handleAction. Its redirect subscription starts in applySectionsState and is
     * released in onDestroy.
     */
    private val profileDelegate = MenuSubscriptionsDelegate(
        linkRedirectSource = linkRedirectSource,
        eventChannel = eventEmitter,
        router = onboardingRepository,
        onEvent = { patch(it) },
        onAction = { dispatch(it) }
    )
    /**
     * Uses the presenter's own disposables, so its subscriptions end with the presenter.
     * minItemsForToUp is the same limit this class uses to decide when to append a TvToUpSection.
     */
    private val sectionsDelegate = SubscribesMenuDelegate(
        catalogRepository = catalogRepository,
        disposables = disposables,
        stateConsumer = { patch(it) },
        actionConsumer = { dispatch(it) },
        loadingTitle = "1006",
        toUpTitle = "1007",
        minItemsForToUp = CONTENT_COUNT_LIMIT
    )
    /**
     * Handles expand, collapse and item selection, and decides through isAllowedInMenu whether the
     * logo is shown for a section.
     */
    private val menuItemDelegate = MenuStateController(eventEmitter) { patch(it) }
    /**
     * Changed only through setVisibleState, so the field and the last VisibilityChanged event stay
     * in step. onMenuCollapsed reads it.
     */
    private var visibleState = TvMenuVisibleState.COLLAPSED
    init {
        // Each profile emission becomes a ProfileSelected action on the main scheduler, so both
        // delegates update on the main thread.
        profileRepository.getProfileFlow().observeOn(VkExecutors.mainScheduler()).subscribe {
            dispatch(TvMenuAction.ProfileSelected(it))
        }.addTo(disposables)
        // On every account change the view first gets Started, and then a fresh Init with its
        // default argument reloads all sections for the new account.
        authRepository.accountChanges.observeOn(VkExecutors.mainScheduler()).subscribe {
            eventEmitter.send(TvMenuViewEvent.Started)
            dispatch(TvMenuAction.Init())
        }.addTo(disposables)
    }

    /**
     * Marking the refresh as requested makes pendingAction skip the Destroy intent on the next
     * collapse.
     */
    fun requestRefresh() {
        refreshController.setRequested(true)
        patch(TvMenuIntent.Refresh)
    }

    /**
     * Reached through the Search action. It starts a new onboarding check and, for the main state,
     * records the visibility from whether both panels are collapsed. It then clears inAuth before
     * replaying pendingAction, so the replay sees inAuth as false.
     */
    fun onMenuCollapsed(state: MenuState) {
        requestOnboardingCheck()
        if (state is MenuState.Main) {
            if (state.menu.isBothCollapsed()) {
                setVisibleState(TvMenuVisibleState.COLLAPSED)
            } else {
                setVisibleState(TvMenuVisibleState.EXPANDED)
            }
        }
        // When the state is not Main this reads the visibility left by the previous
        // setVisibleState call.
        if (visibleState == TvMenuVisibleState.EXPANDED) {
            patch(TvMenuIntent.Logout)
        }
        inAuth = false
        pendingAction?.invoke()
    }
    /**
     * Every dispatched action lands here with the current state. Actions not listed in the when
     * fall into the else branch and are ignored.
     */
    override fun handleAction(state: MenuState, effect2: TvMenuAction) {
        when (effect2) {
            is TvMenuAction.Init -> {
                patch(TvMenuIntent.Resume)
                // With embedded auth on, the gate result is not used to send LogOn. Instead
                // loadSections passes it to buildSectionsResult, which can then pre-select the
                // auth section.
                if (!isEmbeddedAuthEnabled() && effect2.showDefaultSectionOnStart) {
                    requestOnboardingCheck()
                }
                loadSections(effect2.showDefaultSectionOnStart)
            }
            is TvMenuAction.Dismiss -> onBackPressed(state)
            is TvMenuAction.SectionFocused -> onSectionFocused(state, effect2.section)
            is TvMenuAction.SectionSelected -> onContentFocused(state, effect2.section)
            is TvMenuAction.SectionOpened -> handleSectionClick(state, effect2.section)
            is TvMenuAction.SectionsChanged -> handleSectionSelection(
                state = state,
                section = effect2.previous,
                subsection = effect2.current,
                fromSection = false
            )
            is TvMenuAction.Expanded -> {
                // The visibility event goes out before the delegate patches the expanded state.
                setVisibleState(TvMenuVisibleState.EXPANDED)
                menuItemDelegate.expandMenu(state, effect2.expanded)
            }
            is TvMenuAction.Close -> {
                setVisibleState(TvMenuVisibleState.COLLAPSED)
                menuItemDelegate.collapseMenu(state)
            }
            is TvMenuAction.ItemSelected -> menuItemDelegate.selectItem(state, effect2.index)
            is TvMenuAction.SearchOpened -> onSearchSectionAction(state)
            is TvMenuAction.Home -> openTrends(state)
            is TvMenuAction.ContentLoaded -> loadSubscriptionsPage(state, effect2.content)
            is TvMenuAction.Logout -> openSearchResults(state)
            is TvMenuAction.ProfileSelected -> {
                // Both delegates get the same state snapshot and profile, so neither sees a change
                // made by the other.
                profileDelegate.updateSections(state, effect2.profile)
                sectionsDelegate.onProfileSelected(state, effect2.profile)
            }
            is TvMenuAction.Search -> onMenuCollapsed(state)
            is TvMenuAction.Settings2 -> dispatch(TvMenuAction.Init())
            is TvMenuAction.Profile -> eventEmitter.send(TvMenuViewEvent.Reloaded)
            is TvMenuAction.Settings -> eventEmitter.send(TvMenuViewEvent.TvMenuNavigation.OpenSettings)
            is TvMenuAction.Refresh -> requestRefresh()
            is TvMenuAction.Exit -> sectionsDelegate.publishState(state, emptyList(), false, true, true)
            is TvMenuAction.SectionSwitched -> sectionsDelegate.loadSections(state, effect2.section)
            is TvMenuAction.SectionsLoaded -> sectionsDelegate.publishState(state, effect2.sections, effect2.isRefreshing, false, false)
            is TvMenuAction.ContainerOpened -> sectionsDelegate.loadSections(state)
            else -> Unit
        }
    }
    /**
     * Treats the first TvSearchSection in the left panel as if the user had clicked it. Nothing
     * happens without one or outside the main state.
     */
    private fun onSearchSectionAction(state: MenuState) {
        if (state !is MenuState.Main) {
            return
        }
        val curSection = state.menu.sectionsLeft.sections.find { it is TvSearchSection }
        if (curSection != null) {
            handleSectionClick(state, curSection)
        }
    }
    /**
     * Fire-and-forget. Only a true result sends LogOn(true) and sets inAuth. False or an empty
     * Maybe changes nothing.
     */
    private fun requestOnboardingCheck() {
        checkOnboardingGate().subscribeOn(VkExecutors.mainScheduler()).subscribe { show ->
            if (show) {
                eventEmitter.send(TvMenuViewEvent.TvMenuNavigation.LogOn(true))
                inAuth = true
            }
        }.addTo(disposables)
    }
    /**
     * An authorized user short-circuits to false without touching the onboarding repository.
     * Otherwise logging is enabled first. The repository's Maybe may complete empty, which is why
     * loadSections adds defaultIfEmpty(false).
     */
    private fun checkOnboardingGate(): Maybe<Boolean> {
        if (vkAuthRepository.isAuthorized()) {
            return Maybe.just(false)
        }
        vkAuthRepository.setLoggingEnabled(true)
        return onboardingRepository.checkAuthOnboarding()
    }
    private fun loadSections(showDefaultSection: Boolean) {
        // The chain runs as catalog root, then toggles loaded, then onboarding gate, then kids
        // status, then the left panel is built. It produces Triple(sections, left panel,
        // canInstantAuth). If the toggle stream ends without a true value, toSingle fails and the
        // Retry intent is patched.
        catalogRepository.getCatalogRoot()
            // waits until the feature toggles are loaded
            .zipWith(
                observeTogglesLoaded(FeatureToggles)
                    .filter { it }
                    .firstElement()
                    .toSingle()
            ) { sections: TvSections, _: Boolean -> sections }
            .flatMap { sections: TvSections ->
                checkOnboardingGate().defaultIfEmpty(false).map { canInstantAuth -> canInstantAuth to sections }
            }
            .flatMap { (canInstantAuth, sections) ->
                val rKidsProfile = if (TvAppFeatures.Type.FEATURE_SMART_TV_KIDS_PROFILE.isEnabled() && AccountBridgeHolder.service.isLoggedIn()) {
                    // The account status is fetched only when the kids-profile feature is on and
                    // the account bridge reports a login. Otherwise NO is used, so
                    // kidsProfileEnabled is false.
                    vkAuthRepository.getAccountStatus()
                } else {
                    Single.just(BaseBoolIntDto.NO)
                }
                rKidsProfile.map { kidsProfile ->
                    Triple(first = sections, second = canInstantAuth, third = kidsProfile)
                }
            }
            .flatMap<Triple<TvSections, TvMenuSection.LeftSection, Boolean>> { (sections, canInstantAuth, kidsProfile) ->
                val kidsProfileEnabled = kidsProfile == BaseBoolIntDto.YES
                // isKidsModeActive must be written before buildSectionsResult runs, because
                // addSettingsSection reads it into the settings section. With YES, the account
                // passed to the auth section is the child account.
                if (authRepository.isLoggedIn()) {
                    var authUser = authRepository.account
                    if (kidsProfileEnabled) {
                        authUser = asChildAccount(authUser)
                    }
                    authRepository.isKidsModeActive = kidsProfileEnabled
                    // Profiles not of RELATED type fetch subscriptions. A RELATED profile builds
                    // with null content, so a SUBSCRIBES section gets no children.
                    if (authRepository.getProfileType() != ProfileType.RELATED) {
                        loadSectionsFlow(sections, canInstantAuth, authUser)
                    }
                    else {
                        Single.just(
                            Triple(
                                first = sections,
                                second = buildSectionsResult(sections, null, canInstantAuth, authUser),
                                third = canInstantAuth
                            )
                        )
                    }
                }
                else {
                    // Logged out, there is no account, so the auth section gets an empty name and
                    // no image.
                    Single.just(
                        Triple(
                            first = sections,
                            second = buildSectionsResult(sections, null, canInstantAuth, null),
                            third = canInstantAuth
                        )
                    )
                }
            }
            .doOnError {
                // API error code 5 triggers a logout with the reason "api_error", and code -1
                // sends the Logout navigation event. The error is thrown again, so it still
                // reaches the error handler of subscribe.
                if (it is VKApiExecutionException && it.code == 5) {
                    authRepository.logout(LogoutData(reason = "api_error", sendAnalytics = false, methodName = it.apiMethod))
                }
                else if (it is VKApiExecutionException && it.code == -1) {
                    eventEmitter.send(TvMenuViewEvent.TvMenuNavigation.Logout)
                }
                throw it
            }
            .observeOn(VkExecutors.mainScheduler())
            .subscribe({
                // Runs on the main scheduler, so applySectionsState patches and sends events on
                // the main thread.
                val sections = it.first
                val container = it.second
                val canInstantAuth = it.third
                applySectionsState(sections, container, canInstantAuth, showDefaultSection)
            }, {
                // Failure leaves the menu in its Retry state and reports the cause under a fixed
                // message.
                patch(TvMenuIntent.Retry)
                EventTracking.logException(Exception("Cannot init sections", it))
            })
            .addTo(disposables)
    }
    /**
     * Requests the friends list with arguments 0 and 50. A failure is logged and replaced by a
     * panel built with null content, so the menu still loads, only without subscription children.
     */
    private fun loadSectionsFlow(
        sections: TvSections,
        canInstantAuth: Boolean,
        authUser: TvAccount?
    ): Single<Triple<TvSections, TvMenuSection.LeftSection, Boolean>> {
        return profileRepository.getProfileFriends(0, 50)
            .map { i ->
                Triple(first = sections, second = buildSectionsResult(sections, i, canInstantAuth, authUser), third = canInstantAuth)
            }
            .doOnError { a ->
                EventTracking.logException(Exception("Cannot get subscription", a))
            }
            .onErrorReturnItem(
                Triple(first = sections, second = buildSectionsResult(sections, null, canInstantAuth, authUser), third = canInstantAuth)
            )
    }
    /**
     * Empties and collapses the right panel. The logo follows the focused section through
     * isAllowedInMenu(section, false), or keeps its current flag when nothing is focused.
     */
    private fun handleSectionDefault(state: MenuState.Main) {
        val section = state.menu.focusedSection
        val showLogoSelectedSection = if (section != null) {
            menuItemDelegate.isAllowedInMenu(section, false)
        } else {
            state.menu.isShowVkLogo
        }
        val newState = state.copy(
            menu = state.menu.copy(
                sectionsRight = state.menu.sectionsRight.copy(
                    isExpanded = false,
                    sections = emptyList(),
                    focusedSection = null
                ),
                isShowVkLogo = showLogoSelectedSection
            )
        )
        patch(TvMenuIntent.ItemOpened(newState.menu))
    }
    /**
     * The start section is the panel's selectedSection, or the catalog default when that is null.
     * For example, a fullscreen start section leaves the left panel collapsed, and the logo is
     * decided with false. The new menu is patched first, and then Logout is patched if instant
     * auth is possible.
     */
    private fun applySectionsState(
        sections: TvSections,
        container: TvMenuSection.LeftSection,
        canInstantAuth: Boolean,
        showDefaultSection: Boolean
    ) {
        val firstSection = container.selectedSection ?: sections.defaultSection
        val leftContainer = container.copy(
            isExpanded = firstSection.isFullscreen().not(),
            focusedSection = firstSection
        )
        val newMenu = TvMenuSection(
            sectionsLeft = leftContainer,
            sectionsRight = TvMenuSection.RightSection(),
            primaryToBackSection = sections.defaultSection,
            isShowVkLogo = menuItemDelegate.isAllowedInMenu(firstSection, firstSection.isFullscreen().not())
        )
        patch(TvMenuIntent.ProfileSelected(newMenu))
        if (canInstantAuth) patch(TvMenuIntent.Logout)

        // Captured as a val so the posted lambda sends the section chosen for this load.
        val defaultSection = firstSection
        if (showDefaultSection) {
            // Posted to the main thread, so the click event arrives after the menu state patched
            // above.
            MviExecutors.runOnMainThread {
                eventEmitter.send(TvMenuViewEvent.SectionClicked(defaultSection))
            }
        }
        // Onboarding opens only when the toggle is on and the catalog supplied onboarding data.
        if (FeatureToggles.hasFeature(TvAppFeatures.Type.FEATURE_SMART_TV_INTERESTS_ONBOARD.key) && sections.interestsOnboard != null) {
            val onboard = sections.interestsOnboard
            eventEmitter.send(TvMenuViewEvent.TvMenuNavigation.OpenOnboarding(onboard))
        }
        // Runs on every successful load, including each reload caused by an account change.
        profileDelegate.subscribeToRedirects()
        // The Destroy intent is skipped while a refresh is requested or an auth flow is open.
        val newAction = fun () {
            if (!refreshController.isRequested() && !inAuth) {
                patch(TvMenuIntent.Destroy)
            }
        }
        // runs at once on the first load, later when the menu comes back
        if (pendingAction == null) {
            newAction()
        }
        // Replaced on every load, so later collapses run the closure from the latest load.
        pendingAction = newAction
        sectionsDelegate.openFirstGroup(sections)
    }
    /**
     * Builds the left panel in a fixed order: the auth section, then the catalog sections after
     * per-type rewriting, then settings. Example: a logged-in user, a catalog of [MY, SUBSCRIBES,
     * TRENDS] and canInstantAuth false give [Auth, MY, SUBSCRIBES with children, TRENDS,
     * Settings], with the catalog default selected.
     */
    private fun buildSectionsResult(
        sections: TvSections,
        contentItem: TvProfileResult?,
        canInstantAuth: Boolean,
        authUser: TvAccount?
    ): TvMenuSection.LeftSection {
        val baseSections = sections.sections
        val items = mutableListOf<TvSection>()
        addAuthSection(items, authUser)
        baseSections.forEach { section ->
            if (section.type == TvSection.Type.MY && !authRepository.isLoggedIn()) {
                addDefaultSection(items, section, emptyList())
            } else if (section.type == TvSection.Type.SUBSCRIBES && authRepository.isLoggedIn()) {
                addSubscribesSection(items, section, contentItem)
            } else if (section.type == TvSection.Type.SUBSCRIBES_ROOT && authRepository.isLoggedIn()) {
                sectionsDelegate.replaceInlineGroups(items, section, ::addDefaultSection)
            } else {
                items.add(section)
            }
        }
        addSettingsSection(items) // Adds the settings section to menu
        val immutableItems = items.toList()
        val authItem = immutableItems.find { it is TvAuthSection }
        // The auth section is pre-selected only when the onboarding gate allowed instant auth and
        // embedded auth is enabled. Otherwise the catalog default is selected.
        val selectedSection = if (authItem != null) {
            val authEnabled = if (canInstantAuth && isEmbeddedAuthEnabled()) {
                authItem
            } else {
                null
            }
            val firstSection = sections.defaultSection
            authEnabled ?: firstSection
        } else sections.defaultSection
        return TvMenuSection.LeftSection(
            isExpanded = false,
            sections = immutableItems,
            selectedSection = selectedSection
        )
    }
    /**
     * The event is sent even when the visibility does not change.
     */
    private fun setVisibleState(visibility: TvMenuVisibleState) {
        visibleState = visibility
        eventEmitter.send(TvMenuViewEvent.VisibilityChanged(visibility))
    }
    /**
     * The name is "first last" for an account and empty without one. The image is null without an
     * account.
     */
    private fun addAuthSection(items: MutableList<TvSection>, authUser: TvAccount?) {
        val isKidProfile = authUser?.parent != null
        val userAuthName = if (authUser != null) {
            "${authUser.firstName} ${authUser.lastName}"
        } else {
            null
        }
        val name = userAuthName ?: ""
        val image = authUser?.image
        items.add(
            TvAuthSection(
                image,
                "1001",
                name
            )
        )
    }
    /**
     * The children go in this order: SETTINGS_MAIN, only under the autoplay toggle; then
     * agreement; then about; then debug, only in debug builds. Example: toggle off in a release
     * build gives two children. The kids flag comes from loadSections.
     */
    private fun addSettingsSection(items: MutableList<TvSection>) {
        val childSettingSections = mutableListOf<TvSection>()
        if (FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_SETTING_AUTOPLAY)) {
            childSettingSections.add(
                TvDefaultSection(id = "1009", title = "", type = TvSection.Type.SETTINGS_MAIN, contents = emptyList())
            )
        }
        childSettingSections.add(
            TvDefaultSection(id = "1003", title = "", type = TvSection.Type.SETTING_AGREEMENT, contents = emptyList())
        )
        childSettingSections.add(
            TvDefaultSection(id = "1004", title = "", type = TvSection.Type.SETTING_ABOUT, contents = emptyList())
        )
        if (BuildInfo.isDebug()) {
            childSettingSections.add(
                TvDefaultSection(id = "1008", title = "", type = TvSection.Type.SETTING_DEBUG, contents = emptyList())
            )
        }
        items.add(
            TvSettingSection(
                authRepository.isKidsModeActive,
                "1002",
                contents = childSettingSections.toList()
            )
        )
    }
    /**
     * Rebuilds any section as a TvDefaultSection with the same id, title and type, replacing only
     * its contents. It is also passed as a callback to sectionsDelegate.
     */
    private fun addDefaultSection(items: MutableList<TvSection>, section: TvSection, childContents: List<TvSection>) {
        items.add(
            TvDefaultSection(
                id = section.id,
                title = section.title,
                type = section.type,
                contents = childContents
            )
        )
    }
    /**
     * With no content the section gets no children. Otherwise the loaded items come first, with a
     * TvSubscribeAllSection in front when the catalog section has contents. That item uses the id
     * of the first content and the parsed total, or 0 when the total is missing.
     */
    private fun addSubscribesSection(
        items: MutableList<TvSection>,
        section: TvSection,
        contentItems: TvProfileResult?
    ) {
        val listID = contentItems?.getTotal(TvProfileContentType.Subscribes)?.toString()
        val nextPage = contentItems?.getNextFrom(TvProfileContentType.Subscribes)

        val loadedSections = contentItems?.getItems(TvProfileContentType.Subscribes)?.toMutableList()
        val childSections: List<TvSection> = if (loadedSections != null) {
            if (section is TvDefaultSection && section.contents.isNotEmpty()) {
                val firstSubscribeItem = section.contents.first()
                loadedSections.add(
                    0,
                    TvSubscribeAllSection(
                        id = firstSubscribeItem.id,
                        count = listID?.toIntOrNull() ?: 0
                    )
                )
            }
            // A next-page link adds a load-more item. Without one, a TvToUpSection is added only
            // above the limit, and the count includes the all-subscriptions item. Example: 12
            // items plus the all-item make 13, which is more than 12, so a TvToUpSection is added.
            if (nextPage != null) {
                loadedSections.add(TvLoadMoreSection("1005", link = nextPage))
            } else if (loadedSections.size > CONTENT_COUNT_LIMIT) {
                loadedSections.add(TvToUpSection("1007"))
            }
            loadedSections
        } else emptyList()
        addDefaultSection(items, section, childSections)
    }
    /**
     * Loads the page behind link and merges it into the right panel. The result is built from the
     * state passed when ContentLoaded was handled, and on error only a log entry is made.
     */
    private fun loadSubscriptionsPage(state: MenuState, link: GroupIdsLoader) {
        if (state !is MenuState.Main) return
        profileRepository.updateProfile(link).observeOn(VkExecutors.mainScheduler()).subscribe(
            { result ->
                val nextPage = result?.getNextFrom(TvProfileContentType.Subscribes)
                val loadedSections = result?.getItems(TvProfileContentType.Subscribes)?.toMutableList()
                val pageSections: List<TvSection> = if (loadedSections != null) {
                    if (nextPage != null) {
                        loadedSections.add(TvLoadMoreSection("1005", link = nextPage))
                    }
                    loadedSections
                } else emptyList()
                // Placeholders are dropped before the page is appended, so only one load-more or
                // loading item is ever at the end.
                val childSections = state.menu.sectionsRight.sections
                    .filter { it !is TvLoadMoreSection && it !is TvLoadingSection }
                    .toMutableList()
                childSections.addAll(pageSections)
                // Example: 10 earlier items plus 5 new ones with no next page make 15, which is
                // more than 12, so a TvToUpSection is appended.
                if (nextPage == null && childSections.size > CONTENT_COUNT_LIMIT) {
                    childSections.add(TvToUpSection("1007"))
                }
                // The merged list also replaces the contents of the SUBSCRIBES section on the
                // left. The cast holds for sections rebuilt by addSubscribesSection.
                val leftSections = state.menu.sectionsLeft.sections.map { section ->
                    if (section.type == TvSection.Type.SUBSCRIBES) {
                        (section as TvDefaultSection).copy(contents = childSections)
                    } else {
                        section
                    }
                }
                val newMenu = state.menu.copy(
                    sectionsLeft = state.menu.sectionsLeft.copy(sections = leftSections),
                    sectionsRight = state.menu.sectionsRight.copy(sections = childSections)
                )
                patch(TvMenuIntent.ItemOpened(newMenu))
            },
            { L.e(it) }
        ).addTo(disposables)
    }
    /**
     * Nothing happens without a link. The loading placeholder is patched before ContentLoaded is
     * dispatched, so the view shows it while loadSubscriptionsPage fetches.
     */
    private fun showLoadingMore(state: MenuState.Main, nextSection: TvLoadMoreSection) {
        val link = nextSection.link ?: return
        val childSections = state.menu.sectionsRight.sections
            .filter { it !is TvLoadMoreSection && it !is TvLoadingSection }
            .toMutableList()
        childSections.add(TvLoadingSection("1006"))
        val newMenu = state.menu.copy(
            sectionsRight = state.menu.sectionsRight.copy(
                sections = childSections
            )
        )
        patch(TvMenuIntent.ItemOpened(newMenu))
        dispatch(TvMenuAction.ContentLoaded(link))
    }
    /**
     * profileDelegate holds its own subscriptions outside disposables, so they are cleared here
     * after the base cleanup.
     */
    override fun onDestroy() {
        super.onDestroy()
        profileDelegate.clearDisposable()
    }
    /**
     * Reached through the Logout action. It selects the first search section, collapses the left
     * panel, resets the right panel to an empty RightSection and hides the logo.
     */
    private fun openSearchResults(state: MenuState) {
        if (state !is MenuState.Main) return
        val rightSection = state.menu.sectionsLeft.sections.find { it is TvSearchSection } ?: return
        val newMenu = state.menu.copy(
            sectionsLeft = state.menu.sectionsLeft.copy(
                isExpanded = false,
                selectedSection = rightSection,
                focusedSection = rightSection
            ),
            sectionsRight = TvMenuSection.RightSection(),
            isShowVkLogo = false
        )
        patch(TvMenuIntent.ItemOpened(newMenu))
    }
    private fun isAuthByPhoneEnabled(): Boolean {
        return FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_AUTH_BY_PHONE)
    }
    private fun isEmbeddedAuthEnabled(): Boolean {
        return FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_EMBEDDED_AUTH)
    }
    /**
     * inAuth is set first so a later pendingAction does not patch Destroy. A logged-in user gets
     * OpenProfile, and anyone else gets LogOn(false), unlike the LogOn(true) sent by the
     * onboarding gate.
     */
    private fun onAuthSectionClick(state: MenuState.Main, section: TvSection) {
        inAuth = true
        if (isEmbeddedAuthEnabled() && !isAuthByPhoneEnabled()) {
            openSection(state, section, false)
        } else {
            setVisibleState(TvMenuVisibleState.EXPANDED)
        }
        if (authRepository.isLoggedIn()) {
            eventEmitter.send(TvMenuViewEvent.TvMenuNavigation.OpenProfile)
        } else {
            eventEmitter.send(TvMenuViewEvent.TvMenuNavigation.LogOn(false))
        }
    }
    /**
     * Back with a panel open, when the left panel is collapsed or the menu is not focused: close
     * the right panel if expanded. Otherwise exit on the default section, or return to
     * primaryToBackSection. In every other case the menu is refocused and expanded.
     */
    private fun onBackPressed(state: MenuState) {
        if (state is MenuState.Main) {
            if (!state.menu.isBothCollapsed() && (!state.menu.isLeftExpandedAlone() || state.focus == null)) {
                if (state.menu.isRightExpanded()) {
                    menuItemDelegate.expandMenu(state, true)
                } else if (state.menu.isSettingsMain() && state.menu.isSameSelectedSection()) {
                    eventEmitter.send(TvMenuViewEvent.TvMenuNavigation.Exit)
                } else if (state.menu.isSettingsMain() && !state.menu.isSameSelectedSection()) {
                    val section = state.menu.primaryToBackSection
                    if (section != null) {
                        openSection(state, section, false)
                    }
                } else {
                    eventEmitter.send(TvMenuViewEvent.TvMenuNavigation.Exit)
                }
            } else {
                patch(TvMenuIntent.Load)
                menuItemDelegate.expandMenu(state, false)
            }
        } else {
            // Any state other than Main exits at once.
            eventEmitter.send(TvMenuViewEvent.TvMenuNavigation.Exit)
        }
    }
    /**
     * Outside the main state clicks are ignored. Non-auth sections open with the left panel
     * collapsed.
     */
    private fun handleSectionClick(state: MenuState, section: TvSection) {
        if (state !is MenuState.Main) return
        if (section is TvAuthSection) {
            onAuthSectionClick(state, section)
        } else {
            openSection(state, section, true)
        }
    }
    /**
     * Selects a child item of section in both panels. The load-more, loading and to-up items are
     * handled first and return early. fromSection is true only when openSection opens a section's
     * first item, and it then keeps the panel expanded.
     */
    private fun handleSectionSelection(state: MenuState, section: TvSection, subsection: TvSection, fromSection: Boolean) {
        if (state !is MenuState.Main) return
        if (subsection is TvLoadMoreSection) {
            showLoadingMore(state, subsection)
            return
        }
        if (subsection is TvLoadingSection) {
            return
        }
        // The to-up item only clears focus in the right panel and selects nothing.
        if (subsection is TvToUpSection) {
            val newMenu = state.menu.copy(
                sectionsRight = state.menu.sectionsRight.copy(focusedSection = null)
            )
            patch(TvMenuIntent.ItemOpened(newMenu))
            return
        }
        // Example: a SETTING_ABOUT item from SectionsChanged has fromSection false, yet the right
        // panel is expanded, while visibility becomes COLLAPSED with a SectionSelected intent.
        val rightExpanded = fromSection || subsection.type == TvSection.Type.SETTING_AGREEMENT
                || subsection.type == TvSection.Type.SETTING_ABOUT
                || subsection.type == TvSection.Type.SETTINGS_MAIN
        val showLogo = menuItemDelegate.isAllowedInMenu(subsection, false)
        val newState = state.copy(
            menu = state.menu.copy(
                sectionsLeft = state.menu.sectionsLeft.copy(
                    isExpanded = false,
                    selectedSection = section,
                    focusedSection = section
                ),
                sectionsRight = state.menu.sectionsRight.copy(
                    isExpanded = rightExpanded,
                    selectedSection = subsection,
                    focusedSection = subsection
                ),
                isShowVkLogo = showLogo
            )
        )
        eventEmitter.send(TvMenuViewEvent.SectionClicked(subsection))
        if (fromSection) {
            setVisibleState(TvMenuVisibleState.EXPANDED)
            patch(TvMenuIntent.SectionFocused(newState.menu))
        } else {
            setVisibleState(TvMenuVisibleState.COLLAPSED)
            patch(TvMenuIntent.SectionSelected(newState.menu))
        }
        // SETTINGS_MAIN also patches Pause after the selection intent.
        if (subsection.type == TvSection.Type.SETTINGS_MAIN) {
            patch(TvMenuIntent.Pause)
        }
    }
    /**
     * Selects the section on the left and clears the right panel. When the contents hold any
     * clickable item, the first content item is opened through handleSectionSelection instead,
     * whatever its type. Otherwise collapse chooses between a collapsed SectionSelected and an
     * expanded ItemOpened followed by Logout.
     */
    private fun openSection(state: MenuState.Main, section: TvSection, collapse: Boolean) {
        val showLogo = menuItemDelegate.isAllowedInMenu(section, false)
        val newState = state.copy(
            menu = state.menu.copy(
                sectionsLeft = state.menu.sectionsLeft.copy(
                    isExpanded = !collapse,
                    selectedSection = section,
                    focusedSection = section
                ),
                sectionsRight = state.menu.sectionsRight.copy(
                    isExpanded = false,
                    selectedSection = null,
                    focusedSection = null
                ),
                isShowVkLogo = showLogo
            )
        )
        // a section with clickable contents opens its first item right away
        if (section is TvContentsSection && section.contents.any { it is TvClickedSection }) {
            handleSectionSelection(newState, section, section.contents.first(), true)
            return
        }
        if (collapse) {
            eventEmitter.send(TvMenuViewEvent.SectionClicked(section))
            setVisibleState(TvMenuVisibleState.COLLAPSED)
            patch(TvMenuIntent.SectionSelected(newState.menu))
        } else {
            eventEmitter.send(TvMenuViewEvent.SectionClicked(section))
            setVisibleState(TvMenuVisibleState.EXPANDED)
            patch(TvMenuIntent.ItemOpened(newState.menu))
            patch(TvMenuIntent.Logout)
        }
    }
    /**
     * Focus only, nothing is selected. A search section clears a non-empty right panel. A contents
     * section with clickable items previews them in an expanded right panel. Other contents
     * sections clear the right panel or just move focus. All other section types patch nothing.
     */
    private fun onSectionFocused(state: MenuState, section: TvSection) {
        if (state !is MenuState.Main) return
        val leftContainer = state.menu.sectionsLeft.copy(focusedSection = section)
        val rightSections = state.menu.sectionsRight.sections
        if (section is TvSearchSection) {
            if (rightSections.isNotEmpty()) {
                handleSectionDefault(state.copy(menu = state.menu.copy(sectionsLeft = leftContainer)))
            }
        } else if (section is TvContentsSection) {
            if (section.contents.any { it is TvClickedSection }) {
                val rightContainer = state.menu.sectionsRight.copy(
                    isExpanded = true,
                    leftSection = section,
                    sections = section.contents,
                    focusedSection = null
                )
                val focusedSection = state.menu.focusedSection
                val newState = state.copy(
                    menu = state.menu.copy(
                        sectionsLeft = leftContainer,
                        sectionsRight = rightContainer,
                        isShowVkLogo = menuItemDelegate.isAllowedInMenu(focusedSection ?: section, true)
                    )
                )
                patch(TvMenuIntent.ItemOpened(newState.menu))
                return
            }
            if (state.menu.sectionsRight.sections.isNotEmpty()) {
                handleSectionDefault(state.copy(menu = state.menu.copy(sectionsLeft = leftContainer)))
            } else {
                val newState = state.copy(menu = state.menu.copy(sectionsLeft = leftContainer))
                patch(TvMenuIntent.ItemOpened(newState.menu))
            }
        }
    }
    /**
     * The delegate checks for paging before the type test, so focusing any item can trigger it.
     * Only clickable items move the right-panel focus and collapse the left panel.
     */
    private fun onContentFocused(state: MenuState, section: TvSection) {
        if (state !is MenuState.Main) return
        sectionsDelegate.checkLoadMore(state, section)
        if (section is TvClickedSection) {
            val focusedSection = state.menu.focusedSection
            val newState = state.copy(
                menu = state.menu.copy(
                    sectionsLeft = state.menu.sectionsLeft.copy(isExpanded = false),
                    sectionsRight = state.menu.sectionsRight.copy(focusedSection = section),
                    isShowVkLogo = menuItemDelegate.isAllowedInMenu(focusedSection ?: section, false)
                )
            )
            patch(TvMenuIntent.ItemOpened(newState.menu))
        }
    }
    /**
     * Opens the first TRENDS section as a click. Nothing happens if the catalog has none.
     */
    private fun openTrends(state: MenuState) {
        if (state !is MenuState.Main) return
        val trendsSection = state.menu.sectionsLeft.sections.find { it.type == TvSection.Type.TRENDS }
        if (trendsSection != null) {
            handleSectionClick(state, trendsSection)
        }
    }

    companion object {
        /**
         * Lists longer than this get a TvToUpSection when no further page exists. sectionsDelegate
         * receives the same value as minItemsForToUp.
         */
        private const val CONTENT_COUNT_LIMIT: Int = 12
    }
}
