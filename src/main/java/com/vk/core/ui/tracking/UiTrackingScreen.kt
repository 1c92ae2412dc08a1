package com.vk.core.ui.tracking

import app.tracking2.UiTrackingObserver
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import com.vk.stat.scheme.SchemeStat.EventItem

/**
 * A screen as navigation tracking reports it: the stat scheme's screen and, where one is known,
 * the name of the class that shows it.
 */
data class UiTrackingScreen @JvmOverloads constructor(
    var eventScreen: EventScreen,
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

    /** A dialog screen of the given kind; it reports under NOWHERE until its event screen is set. */
    constructor(type: DialogType) : this(EventScreen.NOWHERE, type.name, dialog = true)

    /** Told when the hub enters this screen (ViewerHub.pushScreen). */
    internal var observer: UiTrackingObserver? = null
        private set

    /** A transient screen is finished as soon as it has been entered. */
    private var transient = false

    /** Open from being entered until it is finished. */
    private var open = false

    /** The items reported with the screen (dialog and mini app items). */
    private val items = mutableListOf<Any>()

    fun isTransient(): Boolean = transient

    fun isOpen(): Boolean = open

    internal fun setOpen(open: Boolean) {
        this.open = open
    }

    fun addItem(item: Any) {
        items.add(item)
    }

    companion object {

        enum class DialogType { DIALOG_ALERT }

        /** A dialog screen for an observer that is told when the screen is entered. */
        @JvmStatic
        fun createForObserver(transient: Boolean, observer: UiTrackingObserver): UiTrackingScreen =
            UiTrackingScreen(EventScreen.NOWHERE, observer.javaClass.simpleName, dialog = true).also {
                it.transient = transient
                it.observer = observer
            }

        /** The same screen, with the observer that is told when it is entered. */
        @JvmStatic
        fun withObserver(screen: UiTrackingScreen, observer: UiTrackingObserver): UiTrackingScreen =
            screen.also { it.observer = observer }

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
