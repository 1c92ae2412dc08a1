package auth

import com.vk.registration.funnels.RegistrationStat
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem

/**
 * Reports one sign-in screen to the registration funnel: its opening, and the user coming back to
 * it or leaving it.
 */
class StatSender(private val screen: EventScreen) {

    fun startScreenEvent() = RegistrationStat.trackNavigation(null, screen, null)

    fun logScreenShown() = RegistrationStat.trackScreenView(screen, null)

    fun logScreenHidden() = RegistrationStat.trackScreenEvent(screen, null, TypeRegistrationItem.EventType.SCREEN_RETURN)
}
