package com.vk.core.ui.tracking

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import com.vk.stat.scheme.SchemeStat.EventItem

/**
 * A screen as navigation tracking reports it: the stat scheme's screen and, where one is known,
 * the name of the class that shows it.
 */
data class UiTrackingScreen @JvmOverloads constructor(
    val eventScreen: EventScreen,
    private val name: String? = null,
    private val dialog: Boolean = false,
) {

    /** True for the screen of a dialog, which opens over the screen below it. */
    fun isDialog(): Boolean = dialog

    /** The class name given for the screen, else the scheme screen's name. */
    val screenName: String
        get() = name ?: eventScreen.name

    /** True for a screen that no registered screen matched (NOWHERE). */
    fun isMissed(): Boolean = eventScreen == EventScreen.NOWHERE

    /** The item the screen is about, if one was set; not part of equality. */
    private var item: EventItem? = null

    fun setEventItem(item: EventItem?) {
        this.item = item
    }

    fun eventItem(): EventItem? = item

    companion object {

        /** A screen for an object that has no registered screen: NOWHERE, named by its class. */
        @JvmStatic
        fun forObject(source: Any): UiTrackingScreen =
            UiTrackingScreen(EventScreen.NOWHERE, source.javaClass.simpleName)

        /** The registered screen, named by the object's class when it has no name of its own. */
        @JvmStatic
        fun withObject(screen: UiTrackingScreen, source: Any): UiTrackingScreen =
            if (screen.name != null) screen else screen.copy(name = source.javaClass.simpleName)

        @JvmStatic
        fun fromSource(source: Any): UiTrackingScreen = forObject(source)

        @JvmStatic
        fun fromScreen(screen: UiTrackingScreen, source: Any): UiTrackingScreen = withObject(screen, source)
    }
}
