package com.vk.registration.funnels

import android.content.Context
import android.os.Bundle
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import stat.sak.RegistrationEvent

/**
 * Keeps the screens of the registration flow and reports its events, taps, views and navigation
 * as SAK registration events on the screen they belong to. The event payload has no room for
 * fields, so the fields passed here are not reported.
 */
object RegistrationStat {

    private val screenStack = RegistrationFunnelScreenStack()

    private const val KEY_SCREEN_STACK = "registrationFunnelScreenStack"

    /** Takes back the flow's screens that [save] kept in [savedInstanceState]. */
    fun init(context: Context, savedInstanceState: Bundle?) {
        val saved = savedInstanceState?.getParcelable<RegistrationFunnelScreenStack>(KEY_SCREEN_STACK) ?: return
        synchronized(screenStack) {
            screenStack.screens.clear()
            screenStack.screens.addAll(saved.screens)
        }
    }

    fun save(outState: Bundle) {
        synchronized(screenStack) { outState.putParcelable(KEY_SCREEN_STACK, screenStack) }
    }

    fun isTrackingEnabled(): Boolean = true

    fun isFieldsTrackingEnabled(): Boolean = true

    fun getCurrentScreen(): EventScreen = screenStack.getCurrentScreen() ?: EventScreen.NOWHERE

    fun reset() {
        synchronized(screenStack) { screenStack.clear() }
    }

    fun trackEvent(eventType: TypeRegistrationItem.EventType, fields: ArrayList<RegistrationFieldItem>? = null) {
        trackScreenEvent(getCurrentScreen(), null, eventType)
    }

    fun trackScreenEvent(screen: EventScreen?, screenTo: EventScreen?, eventType: TypeRegistrationItem.EventType?) {
        RegistrationEvent(screen ?: getCurrentScreen(), TypeRegistrationItem(eventType)).send()
        if (screenTo != null) trackNavigation(screen, screenTo, null)
    }

    fun trackScreenTap(screen: EventScreen, screenTo: EventScreen?) {
        trackScreenEvent(screen, screenTo, null)
    }

    fun trackScreenView(screen: EventScreen, screenTo: EventScreen?) {
        trackScreenEvent(screen, screenTo, null)
    }

    /** Reports the delivery way a code was sent by; like fields, the way itself finds no room in the event. */
    fun trackValidationType(validationType: VkAuthValidatePhoneResult.ValidationType) {
        trackScreenEvent(getCurrentScreen(), null, null)
    }

    fun trackFields(screen: EventScreen, screenTo: EventScreen?, fields: ArrayList<RegistrationFieldItem>?) {
        trackScreenEvent(screen, screenTo, null)
    }

    /**
     * Moves the flow to [to] (back down the stack when [to] is already on it) and reports it there.
     */
    fun trackNavigation(
        current: EventScreen?,
        to: EventScreen,
        fields: ArrayList<RegistrationFieldItem>?,
        skipWhenReturningBack: Boolean = false
    ) {
        synchronized(screenStack) {
            if (current != null && screenStack.getCurrentScreen() != current) screenStack.pushScreen(current)
            screenStack.pushScreen(to, skipWhenReturningBack)
        }
        RegistrationEvent(to, TypeRegistrationItem()).send()
    }
}
