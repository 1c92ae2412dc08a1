/*
 * Session-step event whose action carries app and device data from the config, plus a
 * first-session flag kept in shared preferences. It is stored immediately only for the
 * COMPLETE_SESSION step.
 */
package stat.sak

import android.content.Context
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeAction
import com.vk.stat.sak.scheme.SchemeStatSak.TypeSakSessionsEventItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeSakSessionsEventItem.Step

class SessionEvent(
        context: Context,
        step: Step,
        config: SuperappStatConfig,
        screen: EventScreen = EventScreen.NOWHERE
) : BaseEvent() {
    val firstSession: Boolean

    init {
        val prefs = context.getSharedPreferences("sak_stat", Context.MODE_PRIVATE)
        // Reads true until this key is first written, which happens just below, so every later
        // event reports false.
        firstSession = prefs.getBoolean("sak_first_session", true)
        if (firstSession) {
            prefs.edit().putBoolean("sak_first_session", false).apply()
        }
        // userIdProvider is called here, so the user id is read once, when the event is
        // constructed.
        withScreenAndAction(
                screen, TypeAction.create(TypeSakSessionsEventItem(
                step = step,
                sakVersion = config.sakVersion,
                mobileAppPackage = config.packageName,
                mobileAppId = config.appId,
                isFirstSession = firstSession,
                userId = config.userIdProvider(),
                deviceId = config.deviceId)
        ))
        setImmediate(step == Step.COMPLETE_SESSION)
    }
}
