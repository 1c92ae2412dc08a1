/*
 * Singleton that wires screen tracking into the app. init stores the ScreenTracker factory,
 * creates TrackerCore and ForegroundTracker, and registers the lazily built tracker with
 * trackerHub. Fragment and dialog changes arrive through one shared ScreenTrackingListener and go
 * to viewerHub, which also takes explicit switches from trackImScreen, trackDialog and
 * DialogTracker. screenHolder keeps the state behind currentScreen, defaultScreen and the last
 * fragment. init must run before tracker or anything else that reads screenTracker, because its
 * lazy initializer dereferences trackerProvider with !!.
 */
package com.vk.core.ui.tracking

import android.app.Activity
import android.app.Application
import android.app.Dialog
import androidx.fragment.app.Fragment
import app.tracking.ForegroundTracker
import app.tracking.ScreenState
import app.tracking.TrackerCore
import app.tracking.TrackerHub
import app.tracking.TrackingOverlayManager
import app.tracking.ViewerHub
import com.vk.log.L
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.StatSchemeHelper

object UiTracking {
    /**
     * Set only by init, and null until then.
     */
    private var trackerProvider: (() -> ScreenTracker)? = null

    private var trackerCore: TrackerCore? = null
    /**
     * Null before init, which makes isActive return false.
     */
    private var listenerAdapter: ForegroundTracker? = null

    @Volatile
    var navStat: MobileOfficialAppsCoreNavStat? = null
        private set

    /**
     * Трекер экранов, создаётся через trackerProvider при первом обращении
     */
    private val screenTracker: ScreenTracker by lazy {
        // Built once, on the first read, under lazy's default synchronization; if no provider has
        // been set, this throws NullPointerException.
        trackerProvider!!.invoke().also {
            // The first number counts map entries in registry, null screens included, not distinct
            // screens.
            L.i("init screen tracker: tracked ${it.getRegisteredCount()} / ${EventScreen.values().size} screens")
        }
    }

    /** Прослушка смены фрагментов и диалогов  */
    private val listener = ScreenTrackingListener()

    /**
     * Слушатель перехода приложения на передний план и в фон
     */
    private val uiListener = object : ForegroundTracker.ForegroundListener {
        override fun onForeground() {
            trackerHub.onForeground()
        }

        override fun onBackground() {
            trackerHub.onBackground()
        }
    }
    /**
     * Must stay above viewerHub: object properties initialize in order, so viewerHub receives a
     * hub that is already built.
     */
    val trackerHub = TrackerHub()
    val viewerHub = ViewerHub(trackerHub)
    internal val screenHolder = ScreenState()

    fun init(
        app: Application,
        mainActivity: Class<out Activity>,
        withNavStatActivity: Class<out Activity>?,
        trackerProvider: () -> ScreenTracker
    ) {
        // Stored before anything reads screenTracker, since the shouldTrack call below forces the
        // lazy tracker to be built from this provider.
        UiTracking.trackerProvider = trackerProvider
        trackerCore = TrackerCore(app, trackerHub, mainActivity, withNavStatActivity)
        listenerAdapter = ForegroundTracker(uiListener)
        // The lambda reads screenTracker on each call, so it always returns the one lazily built
        // instance.
        trackerHub.getTrackerRegistry().addProvider { screenTracker }
        // When shouldTrack is false, the viewer provider is still set, but it yields null.
        val manager = if (screenTracker.shouldTrack()) TrackingOverlayManager(app) else null
        trackerHub.setViewerProvider { manager }
    }

    fun addScreenListener(listener: ScreenChangeListener) {
        trackerHub.addScreenListener(listener)
    }

    fun removeScreenListener(listener: ScreenChangeListener) {
        trackerHub.removeScreenListener(listener)
    }

    fun trackDialog(dialog: Dialog) {
        // Only reports the dialog as shown; ScreenTrackingListener.onDialogChanged is the path
        // that can pass false.
        viewerHub.onDialogChanged(dialog, true)
    }

    /** Tracks popups and sheets that are no Dialog: each shown one opens a dialog screen over the current one. */
    val dialogTracker = DialogTracker()

    class DialogTracker {
        /** The component fills in the details of the screen it opens; a hidden one closes it. */
        fun showScreen(component: tracking.TrackedComponent, isShown: Boolean) {
            if (!isShown) {
                onDismissed()
                return
            }
            // The new screen takes the current event screen, or NOWHERE when there is none, and is
            // flagged as a dialog before the component adds its details.
            val screen = UiTrackingScreen(getEventScreen(), dialog = true)
            component.screenDetailedInfo(screen)
            viewerHub.changeScreen(newScreen = screen, exitedFromIm = false)
        }

        /** Goes back to the screen below the closed popup. */
        fun onDismissed() {
            // Nothing changes when popScreen returns null.
            screenHolder.popScreen()?.let { viewerHub.changeScreen(newScreen = it, exitedFromIm = false) }
        }
    }

    fun getTrackingListener(activity: Activity): TrackingListener {
        // The activity is only logged; every activity gets the same shared listener instance.
        L.i("get tracking listener on activity=$activity")
        return listener
    }

    val tracker: ScreenTracker
        get() = screenTracker

    /**
     * Возвращает последний экран, на котором был пользователь
     */
    fun getLastScreen(): UiTrackingScreen? {
        // Returns topScreen of screenHolder, the same value as defaultScreen, not currentScreen.
        return defaultScreen
    }

    /**
     * Проверяет пользователь работает с приложением или нет
     */
    fun isActive(): Boolean {
        // False before init, and also whenever ForegroundTracker reports that the app is not in
        // the foreground.
        return listenerAdapter?.isInForeground() == true
    }

    /**
     * Переключает трекинг на экран IM
     */
    fun trackImScreen() {
        // Always switches to a fresh IM screen with exitedFromIm false, whatever screen is
        // current.
        viewerHub.changeScreen(newScreen = UiTrackingScreen(EventScreen.IM), exitedFromIm = false)
    }

    val defaultScreen: UiTrackingScreen?
        get() = screenHolder.topScreen

    /**
     * Событийный экран текущего экрана или NOWHERE, если текущего экрана нет
     */
    fun getEventScreen(): EventScreen {
        return currentScreen?.eventScreen ?: EventScreen.NOWHERE
    }

    val currentScreen: UiTrackingScreen?
        get() = screenHolder.currentScreen
    val screenName: String
        get() = StatSchemeHelper.toName(getEventScreen())

    fun addTypeProvider(provider: TypeProvider) {
        trackerHub.addTypeProvider(typeProvider = provider)
    }

    private class ScreenTrackingListener: TrackingListener {
        override fun onFragmentChanged(
            oldFragment: Fragment?,
            newFragment: Fragment,
            isBack: Boolean
        ) {
            // viewerHub is notified first, so during that call screenHolder still holds the
            // previous fragment.
            viewerHub.onFragmentChanged(oldFragment, newFragment, isBack)
            screenHolder.fragment = newFragment
        }

        override fun onDialogChanged(dialog: Dialog, isShown: Boolean) {
            viewerHub.onDialogChanged(dialog, isShown)
        }
    }
}
