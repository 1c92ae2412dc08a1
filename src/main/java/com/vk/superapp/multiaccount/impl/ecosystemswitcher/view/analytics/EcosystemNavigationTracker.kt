/*
 * Reports switcher navigation analytics events. Each public track method names one event and
 * passes it to trackEvent, which filters on the UI mode, the view and the event. It then builds a
 * NavigationEvent from three parts: a screen chosen once from the view, the navigation items and
 * security info that NavigationItemsProvider reads when the event is reported, and an optional
 * tapped item. Callers can set state before tracking so that the item list matches the current
 * view configuration.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.analytics

import accounts.EcosystemStats
import accounts.isEcosystem
import com.vk.stat.sak.scheme.SchemeStatSak.EcosystemNavigationItem
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeVkidEcosystemNavigationItem
import com.vk.superapp.multiaccount.api.SwitcherUiMode
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.SwitcherMode
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.isEcosystemMode
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.isIndependentMode
import ecosystem.config.ViewConfigurationType

/**
 * One instance is shared through EcosystemTrackerProvider. stats receives the events it reports.
 */
internal class EcosystemNavigationTracker(
    private val stats: EcosystemStats,
    private val itemsProvider: NavigationItemsProvider,
    private val view: SwitcherMode,
    private val uiMode: SwitcherUiMode
) {

    /**
     * This set lacks LOGOUT, TAP and SECURITY_RECOMMENDATION_SHOW. Those events are reported
     * below only for ecosystem-mode views.
     */
    private val validEvents = setOf(
        TypeVkidEcosystemNavigationItem.Event.CLOSE,
        TypeVkidEcosystemNavigationItem.Event.OPEN,
        TypeVkidEcosystemNavigationItem.Event.SWITCH_ACCOUNT_TAP,
        TypeVkidEcosystemNavigationItem.Event.MULTIACC_ADD_ANOTHER_ACCOUNT_TAP,
        TypeVkidEcosystemNavigationItem.Event.MULTIACC_DROP_ACCOUNT_TAP,
        TypeVkidEcosystemNavigationItem.Event.ERROR_API,
        TypeVkidEcosystemNavigationItem.Event.ERROR_SWITCHER
    )

    /**
     * Lazy and based only on the immutable view, so it is worked out on the first reported event
     * and stays the same for the tracker's lifetime.
     */
    private val screen: EventScreen by lazy {
        if (view.isIndependentMode) EventScreen.ECOSYSTEM_NAVIGATION_ACCOUNT_VIEW
        else EventScreen.ECOSYSTEM_NAVIGATION
    }

    /**
     * Read each time an event is reported and passed to getNavigationItems, so changing it alters
     * the LOGOUT item of later events but not of earlier ones.
     */
    var state: ViewConfigurationType = ViewConfigurationType.DefaultViewConfigurationType

    fun trackLogout() {
        trackEvent(TypeVkidEcosystemNavigationItem.Event.LOGOUT)
    }

    fun trackSecurityRecommendationShow() {
        trackEvent(TypeVkidEcosystemNavigationItem.Event.SECURITY_RECOMMENDATION_SHOW)
    }

    /**
     * The tapped item is the only per-event detail; the other public methods send it as null.
     */
    fun trackTap(navigationItem: EcosystemNavigationItem) {
        trackEvent(TypeVkidEcosystemNavigationItem.Event.TAP, navigationItem)
    }

    fun trackOpen() = trackEvent(TypeVkidEcosystemNavigationItem.Event.OPEN)

    fun trackClose() = trackEvent(TypeVkidEcosystemNavigationItem.Event.CLOSE)

    fun trackErrorApi() = trackEvent(TypeVkidEcosystemNavigationItem.Event.ERROR_API)

    private fun trackEvent(
        event: TypeVkidEcosystemNavigationItem.Event,
        navigationItem: EcosystemNavigationItem? = null,
        noMultiaccAccessOrInactiveUser: Boolean = false
    ) {
        // While uiMode.isEcosystem is true, nothing is reported, whatever the view or event.
        if (uiMode.isEcosystem) return

        if (view.isEcosystemMode || event in validEvents) {
            // The item list and security info are fetched again for every event, so they reflect
            // the users in LoginViewState at call time.
            stats.track(EcosystemStats.NavigationEvent(
                event,
                screen,
                itemsProvider.getNavigationItems(state),
                navigationItem,
                itemsProvider.getSecurityStatusInfo(),
                noMultiaccAccessOrInactiveUser
            ))
        }
    }
}
