package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem

/**
 * Registration funnel calls of the TV sign-in screens and the auth bottom sheets: screens that are
 * shown, changed, hidden or closed, and events on them. Each hands on to [RegistrationStat].
 */
object RegistrationFunnels {

    /** Makes [screen] the flow's current screen; events that name no screen are reported on it. */
    fun logScreen(screen: EventScreen) {
        RegistrationStat.trackNavigation(null, screen, null)
    }

    /** Reports [eventType] on [screen], or on the current screen when none is given. */
    fun logEvent(
        eventType: TypeRegistrationItem.EventType,
        fields: ArrayList<RegistrationFieldItem>? = null,
        screen: EventScreen? = null
    ) {
        RegistrationStat.trackScreenEvent(screen, null, eventType)
    }

    /** Reports [eventType] on the current screen, then moves the flow to [screenTo] when given. */
    fun trackEvent(eventType: TypeRegistrationItem.EventType, screenTo: EventScreen? = null) {
        RegistrationStat.trackScreenEvent(null, screenTo, eventType)
    }

    fun trackScreenOpened(screen: EventScreen) {
        RegistrationStat.trackNavigation(null, screen, null)
    }

    fun trackScreenChanged(from: EventScreen, to: EventScreen) {
        RegistrationStat.trackNavigation(from, to, null)
    }

    fun trackScreenEvent(screen: EventScreen, screenTo: EventScreen?, event: TypeRegistrationItem.EventType) {
        RegistrationStat.trackScreenEvent(screen, screenTo, event)
    }

    /**
     * Moves the flow from [current] to [screen]; returns the screen it was on before, which the
     * hidden and closed reports of the same screen go back to.
     */
    fun trackScreenShown(
        current: EventScreen?,
        screen: EventScreen,
        fields: ArrayList<RegistrationFieldItem>?
    ): EventScreen {
        val previous = current ?: RegistrationStat.getCurrentScreen()
        RegistrationStat.trackNavigation(previous, screen, fields)
        return previous
    }

    fun trackScreenHidden(screen: EventScreen, previous: EventScreen?, fields: ArrayList<RegistrationFieldItem>?) {
        RegistrationStat.trackNavigation(screen, previous ?: EventScreen.NOWHERE, fields)
    }

    fun trackScreenClosed(screen: EventScreen, previous: EventScreen?, fields: ArrayList<RegistrationFieldItem>?) {
        RegistrationStat.trackScreenEvent(screen, previous ?: EventScreen.NOWHERE, TypeRegistrationItem.EventType.SCREEN_RETURN)
    }
}
