/*
 * Builds the action menu for the current mini app and pushes it to an ActionMenuListener. Mutable
 * flags such as favorite, profile, notifications and debug mode are exposed through ToggleAction
 * objects, which buildActions packs into ActionBuildParams. The chosen builder turns those params
 * into items, and the section filters then transform or drop each item. Each update method, each
 * state-changing click and each recommendation result ends in notifyListener, which rebuilds the
 * whole list. setListener must be called first, because calls made before it have no listener to
 * reach; it also starts the one-time recommendations load, which dispose cancels.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.net.Uri
import app.connect.SuperappBridgeRegistry
import com.vk.core.extensions.addTo
import com.vk.core.util.LocaleUtils
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.apps.SuperappCatalogActivity
import com.vk.superapp.bridges.SuperappAnalyticsBridge.ActionMenuClick
import com.vk.superapp.bridges.SuperappAnalyticsBridge.ActionMenuCloseCause
import com.vk.superapp.core.extensions.addDefaultParams
import superapp.config.SuperAppApi
import app.miniapp.view.MiniAppScreen
import superapp.AppLaunchListener
import app.connect.MiniAppApps
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.vk.superapp.browser.internal.ui.menu.action.MenuAction
import com.vk.superapp.browser.internal.ui.menu.action.MenuItemFilter

internal class ActionMenuPresenter(
    private val miniApp: MiniAppScreen.MiniAppData,
    private val launchListener: AppLaunchListener,
    debugModeOn: Boolean
) : ActionMenuContract {

    companion object {
        private const val RECOMMENDATIONS_ID = "recommendations"
    }

    /**
     * A getter, so each access re-reads miniApp.currentApplication rather than keeping the value
     * seen at construction.
     */
    val application: WebApiApplication
        get() = miniApp.currentApplication

    /**
     * Stays null until setListener, so until then notifyListener, onEmpty and onAddToProfile calls
     * reach no one.
     */
    private var listener: ActionMenuListener? = null
    /**
     * Holds the recommendations subscription so that dispose can cancel it.
     */
    private val disposables = CompositeDisposable()

    /**
     * The builder is chosen once, from the blocked state at construction; a later change to
     * miniApp.isBlocked does not switch it.
     */
    private val actionMenuSource = if (isBlocked()) LegacyActionBuilder() else DefaultActionBuilder()

    /**
     * An empty list means every built action passes through unchanged; setSections replaces it.
     */
    private var filters = emptyList<MenuItemFilter>()

    private var isFavorite = application.isFavorite

    private var isAddedToProfile: Boolean = application.isAddedToProfile

    private var isDebugModeOn: Boolean = debugModeOn

    private var isNotificationsAllowed: Boolean = false

    /**
     * Feeds both error flags of ActionBuildParams; refresh sets it, and buildActions may flip it
     * after each build.
     */
    private var isDirty = false
    /**
     * Becomes true only after recommendations load successfully, and is passed to the builder as
     * isFavoriteSection.
     */
    private var hasSection = false

    /**
     * Set by many click handlers and reported and cleared by logActionMenuClose, so only the most
     * recent cause before closing is logged.
     */
    private var closeCause: ActionMenuCloseCause? = null

    /**
     * Null means the app supplied no value; the toggle reads null as false, but the non-null check
     * in buildActions treats it differently.
     */
    private var badgesEnabled: Boolean? = application.badgesEnabled

    private var recommendationsEnabled: Boolean? = application.recommendationsEnabled

    private var faveEnabled: Boolean? = application.faveEnabled

    // Placeholder items shown until the recommendations are loaded
    private var items: List<MenuAction>? = (0 until 10).map { MenuAction.LoadingAction }
    /**
     * Set only on a successful load, so after a failure a later loadApps call tries again.
     */
    private var isLoaded = false
    private var sectionId: String? = null

    /**
     * Each toggle gets a property reference or lambda instead of a value, so it can see the
     * field's current value whenever it reads it.
     */
    private val debugToggle = ToggleAction(
        ::isDebugModeOn, OtherAction.HIDE_DEBUG_MODE, OtherAction.SHOW_DEBUG_MODE
    )

    private val favoriteToggle = ToggleAction(
        ::isFavorite, HorizontalAction.REMOVE_FROM_FAVORITES, HorizontalAction.ADD_TO_FAVORITES
    )

    /**
     * application::isHtmlGame binds to the application object returned at construction, so this
     * toggle and deleteToggle keep reading that object even if currentApplication changes.
     */
    private val gamesToggle = ToggleAction(
        application::isHtmlGame, HorizontalAction.ALL_GAMES, HorizontalAction.ALL_SERVICES
    )

    private val notificationsToggle = ToggleAction(
        ::isNotificationsAllowed, OtherAction.DISALLOW_NOTIFICATIONS, OtherAction.ALLOW_NOTIFICATIONS
    )

    private val deleteToggle = ToggleAction(
        application::isHtmlGame, OtherAction.DELETE_GAME, OtherAction.DELETE_MINI_APP
    )

    private val profileToggle = ToggleAction(
        ::isAddedToProfile, OtherAction.REMOVE_FROM_PROFILE, OtherAction.ADD_TO_PROFILE
    )

    private val badgesToggle = ToggleAction(
        { badgesEnabled ?: false }, OtherAction.DISALLOW_BADGES, OtherAction.ALLOW_BADGES
    )

    private val recommendationToggle = ToggleAction(
        { recommendationsEnabled ?: false },
        HorizontalAction.REMOVE_FROM_RECOMMENDATION,
        HorizontalAction.ADD_TO_RECOMMENDATION
    )

    private val faveToggle = ToggleAction(
        { faveEnabled ?: false }, OtherAction.FAVE_REMOVE, OtherAction.FAVE_ADD
    )

    // Touching the companion fails when the catalog class is not on the classpath
    fun isCatalogAvailable(): Boolean = try {
        SuperappCatalogActivity.Companion
        true
    } catch (e: ClassNotFoundException) {
        false
    } catch (e: NoClassDefFoundError) {
        false
    }

    /**
     * Re-reads the favorite flag from the application, pushes the current items right away
     * (placeholders if nothing has loaded yet), then starts the recommendations load.
     */
    fun setListener(newListener: ActionMenuListener) {
        listener = newListener
        isFavorite = application.isFavorite
        notifyListener()
        loadApps()
    }

    fun refresh() {
        // Turns on the notification and profile error flags for the next build.
        isDirty = true
        notifyListener()
    }

    fun dispose() {
        disposables.dispose()
    }

    /**
     * When no analytics bridge is registered, nothing is logged.
     */
    fun logActionMenuClick(actionMenuClick: ActionMenuClick) {
        SuperappBridgeRegistry.analyticsBridge?.logActionMenuClick(application.isHtmlGame, application.analyticsId, actionMenuClick)
    }

    fun logActionMenuClose() {
        SuperappBridgeRegistry.analyticsBridge?.logActionMenuClose(
            application.isHtmlGame, application.appId, closeCause, application.trackCode, application.referrer
        )
        // Cleared so that a later close with no new cause is not reported with this one.
        closeCause = null
    }

    fun logPermissionChoice() {
        SuperappBridgeRegistry.analyticsBridge?.logPermissionChoice(
            application.isHtmlGame, application.appId, application.trackCode, application.referrer
        )
    }

    override fun isBlocked(): Boolean = miniApp.isBlocked

    override fun onOtherActionClick(action: OtherAction) {
        // Actions not listed here are ignored; only the notifications and debug branches change
        // local state and rebuild the menu.
        when (action) {
            OtherAction.COPY -> {
                closeCause = ActionMenuCloseCause.COPY
                launchListener.onAppTitleChanged(miniApp.subtitle.orEmpty())
            }

            OtherAction.ALLOW_NOTIFICATIONS -> {
                logActionMenuClick(ActionMenuClick.ENABLE_NOTIFICATIONS)
                launchListener.onBackClicked()
                updateNotifications(true)
            }

            OtherAction.DISALLOW_NOTIFICATIONS -> {
                logActionMenuClick(ActionMenuClick.DISABLE_NOTIFICATIONS)
                launchListener.onMenuClosed()
                updateNotifications(false)
            }

            OtherAction.ALLOW_BADGES -> {
                logActionMenuClick(ActionMenuClick.ENABLE_BADGES)
                launchListener.onAppResumed()
            }

            OtherAction.DISALLOW_BADGES -> {
                logActionMenuClick(ActionMenuClick.DISABLE_BADGES)
                launchListener.onAppsLoadFailed()
            }

            OtherAction.REPORT -> {
                closeCause = ActionMenuCloseCause.REPORT
                launchListener.onRetryClicked()
            }

            OtherAction.CLEAR_CACHE -> {
                closeCause = ActionMenuCloseCause.CLEAR_CACHE
                launchListener.onAppStopped()
            }

            OtherAction.DELETE_GAME -> {
                closeCause = ActionMenuCloseCause.DELETE
                launchListener.onFavoriteClicked()
            }

            OtherAction.DELETE_MINI_APP -> {
                closeCause = ActionMenuCloseCause.DELETE
                launchListener.onFavoriteClicked()
            }

            OtherAction.SHOW_DEBUG_MODE -> {
                logActionMenuClick(ActionMenuClick.SHOW_DEBUG_MENU)
                launchListener.onAppStarted()
                updateDebugMode(true)
            }

            OtherAction.HIDE_DEBUG_MODE -> {
                logActionMenuClick(ActionMenuClick.HIDE_DEBUG_MENU)
                launchListener.onShareClicked()
                updateDebugMode(false)
            }

            OtherAction.ADD_TO_PROFILE -> {
                // Calls the menu listener before the launch listener; isAddedToProfile is not
                // changed here and has to be set through updateAddedToProfile.
                listener?.onAddToProfile()
                launchListener.onAppClosed()
            }

            OtherAction.REMOVE_FROM_PROFILE -> {
                launchListener.onMenuOpened()
            }

            OtherAction.HOME -> {
                closeCause = ActionMenuCloseCause.ADD_TO_HOME_SCREEN
                launchListener.onKeyboardShown()
            }

            OtherAction.FAVE_ADD -> {
                closeCause = ActionMenuCloseCause.FAVE_ADD
                launchListener.onLoadingFinished()
            }

            OtherAction.FAVE_REMOVE -> {
                closeCause = ActionMenuCloseCause.FAVE_REMOVE
                launchListener.onLoadingStarted()
            }

            else -> Unit
        }
    }

    override fun onHorizontalActionClick(action: HorizontalAction) {
        // Only the two favorite branches change local state; the others just record a close cause
        // or log and forward the click.
        when (action) {
            HorizontalAction.SHARE -> {
                closeCause = ActionMenuCloseCause.SHARE
                launchListener.onErrorShown(miniApp.subtitle.orEmpty())
            }

            HorizontalAction.ADD_TO_FAVORITES -> {
                logActionMenuClick(ActionMenuClick.ADD_TO_FAVORITES)
                launchListener.onScrolledToEnd()
                // Sets the flag directly, while removal goes through removeFromFavorites; both
                // rebuild so the favorite toggle shows its other action.
                isFavorite = true
                notifyListener()
            }

            HorizontalAction.REMOVE_FROM_FAVORITES -> {
                closeCause = ActionMenuCloseCause.REMOVE_FROM_FAVORITES
                removeFromFavorites()
            }

            HorizontalAction.HOME -> {
                closeCause = ActionMenuCloseCause.ADD_TO_HOME_SCREEN
                launchListener.onKeyboardShown()
            }

            HorizontalAction.ALL_SERVICES -> {
                closeCause = ActionMenuCloseCause.ALL_APPS
                launchListener.onAppsLoaded()
            }

            HorizontalAction.ALL_GAMES -> {
                closeCause = ActionMenuCloseCause.ALL_APPS
                launchListener.onAppPaused()
            }

            HorizontalAction.ADD_TO_RECOMMENDATION -> {
                logActionMenuClick(ActionMenuClick.ADD_TO_RECOMMENDATIONS)
                launchListener.onKeyboardHidden()
            }

            HorizontalAction.REMOVE_FROM_RECOMMENDATION -> {
                logActionMenuClick(ActionMenuClick.REMOVE_FROM_RECOMMENDATIONS)
                launchListener.onAppNotificationsChanged(miniApp.userId, false)
            }

            else -> Unit
        }
    }

    override fun onRecommendationClick(menuItem: MenuAction) {
        // Loading placeholders and other items are ignored, so clicks made before the load
        // finishes do nothing.
        if (menuItem is MenuAction.RecommendationAction) launchListener.onAppSelected(menuItem.webApp)
    }

    override fun onAboutClick() {
        closeCause = ActionMenuCloseCause.ABOUT_SCREEN
        // Builds a link to the about_service path on the API base host, adding the default params
        // and then app_id and lang, for example app 42 gives app_id=42.
        val uri = Uri.Builder()
            .scheme("https")
            .authority(SuperAppApi.getApiBaseUrl())
            .appendPath("about_service")
            .addDefaultParams()
            .appendQueryParameter("app_id", application.appId.toString())
            .appendQueryParameter("lang", LocaleUtils.getSupportedLanguage())
            .build()
        launchListener.onAppUrlChanged(uri.toString())
    }

    fun buildActions(): List<ActionMenuItem> {
        // The section id is copied to a local before the params are built.
        val localSectionId = sectionId
        val buildParams = ActionBuildParams(
            application = application,
            isFavoriteSection = hasSection,
            isNotificationsErrorEnabled = isDirty,
            isProfileErrorEnabled = isDirty,
            sectionId = localSectionId,
            items = items,
            debugToggle = debugToggle,
            favoriteToggle = favoriteToggle,
            gamesToggle = if (isCatalogAvailable()) gamesToggle else null,
            notificationsToggle = notificationsToggle,
            deleteToggle = deleteToggle,
            profileToggle = profileToggle,
            badgesToggle = badgesToggle,
            recommendationToggle = recommendationToggle,
            faveToggle = faveToggle
        )
        // Each action goes only to the first filter that accepts it, so filter order decides the
        // outcome; a filter that returns null removes the action, because filterNotNull drops it.
        val actions = actionMenuSource.buildItems(buildParams).map { action ->
            val filter = filters.firstOrNull { it.isApplicable(action) }
            if (filter != null) filter.transform(action) else action
        }.filterNotNull()
        // Runs only when the app needs a menu refresh or badges have an explicit value. The flag
        // stays true only while it is true and no section has loaded: with isDirty=true and
        // hasSection=true it becomes false, and with isDirty=false it becomes true.
        if (application.needsMenuRefresh || badgesEnabled != null) isDirty = isDirty.not() || hasSection.not()
        return actions
    }

    fun notifyListener() {
        // Rebuilds the full list on every call; nothing is sent before a listener is set.
        listener?.onItemsChanged(buildActions())
    }

    fun loadApps() {
        // A success sets isLoaded, so the request runs at most once after it has succeeded.
        if (isLoaded.not()) {
            MiniAppApps
                .getRecommendedApps(application.appId)
                .map { it.sectionId to it.apps.map(MenuAction::RecommendationAction) }
                .subscribe({ (id, items) ->
                    this.items = items
                    isLoaded = true
                    hasSection = true
                    sectionId = id
                    notifyListener()
                    // Signals empty even after a successful load when no apps came back.
                    if (this.items.isNullOrEmpty()) listener?.onEmpty()
                }) {
                    // On failure the placeholders are cleared to null and the listener is told the
                    // menu is empty; isLoaded stays false.
                    items = null
                    sectionId = null
                    notifyListener()
                    listener?.onEmpty()
                }
                .addTo(disposables)
        }
    }

    fun updateDebugMode(isOn: Boolean) {
        isDebugModeOn = isOn
        notifyListener()
    }

    fun setSections(sections: List<String>?) {
        // A null list removes all filtering. Otherwise DefaultActionFilter goes first, so it takes
        // any action it accepts before the toggle or recommendation filters see it.
        filters = when {
            sections != null -> {
                val toggleFilters = buildFilters(sections)
                val recommendations = recommendationFilters(sections)
                listOf(DefaultActionFilter()) + toggleFilters + recommendations
            }

            else -> emptyList()
        }
    }

    fun updateAddedToProfile(isAdded: Boolean) {
        isAddedToProfile = isAdded
        notifyListener()
    }

    fun updateBadges(enabled: Boolean) {
        badgesEnabled = enabled
        notifyListener()
    }

    fun updateFavorite(favorite: Boolean) {
        isFavorite = favorite
        notifyListener()
    }

    fun updateFave(enabled: Boolean) {
        faveEnabled = enabled
        notifyListener()
    }

    fun updateRecommendations(enabled: Boolean) {
        recommendationsEnabled = enabled
        notifyListener()
    }

    fun updateNotifications(isAllowed: Boolean) {
        isNotificationsAllowed = isAllowed
        notifyListener()
    }

    /**
     * Always returns exactly one ToggleActionFilter. For example, ["toggle_eruda", "other"] folds
     * to [SHOW_DEBUG_MODE, HIDE_DEBUG_MODE], and an empty list gives a filter with no actions.
     */
    fun buildFilters(sections: List<String>): List<MenuItemFilter> = listOf(
        ToggleActionFilter(
            sections.fold(emptyList<OtherAction>()) { list, section ->
                list + actionsFor(section)
            }
        )
    )

    fun recommendationFilters(sections: List<String>): List<MenuItemFilter> = when {
        // The recommendation filter is added only when the sections contain the "recommendations"
        // id.
        sections.contains(RECOMMENDATIONS_ID) -> listOf(RecommendationActionFilter())
        else -> emptyList()
    }

    /**
     * Each known section maps to both sides of one toggle, so the filter matches it in either
     * state; unknown sections add nothing.
     */
    fun actionsFor(section: String): List<OtherAction> = when (section) {
        "toggle_profile_button" -> listOf(OtherAction.ADD_TO_PROFILE, OtherAction.REMOVE_FROM_PROFILE)
        "toggle_notifications" -> listOf(OtherAction.ALLOW_NOTIFICATIONS, OtherAction.DISALLOW_NOTIFICATIONS)
        "toggle_counter" -> listOf(OtherAction.ALLOW_BADGES, OtherAction.DISALLOW_BADGES)
        "toggle_eruda" -> listOf(OtherAction.SHOW_DEBUG_MODE, OtherAction.HIDE_DEBUG_MODE)
        else -> emptyList()
    }

    fun removeFromFavorites() {
        // Notifies the launch listener before the flag is cleared and the menu rebuilt.
        launchListener.onRefreshed()
        isFavorite = false
        notifyListener()
    }
}
