package app.tracking

import com.vk.core.ui.tracking.ScreenChangeListener
import com.vk.core.ui.tracking.ScreenTracker
import com.vk.core.ui.tracking.TypeProvider
import com.vk.core.ui.tracking.UiTrackingScreen
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hub of UiTracking: holds the screen trackers, the screen-change listeners, the type providers and
 * the debug overlay, and passes each screen switch on to them.
 */
class TrackerHub {
    private val registry = TrackerRegistry()
    private val screenListeners = CopyOnWriteArrayList<ScreenChangeListener>()
    private val typeProviders = CopyOnWriteArrayList<TypeProvider>()
    private var viewerProvider: () -> TrackingOverlayManager? = { null }

    @Volatile
    var isForeground = false
        private set

    fun getTrackerRegistry(): TrackerRegistry = registry

    fun setViewerProvider(provider: () -> TrackingOverlayManager?) {
        viewerProvider = provider
    }

    fun addScreenListener(listener: ScreenChangeListener) {
        screenListeners.addIfAbsent(listener)
    }

    fun removeScreenListener(listener: ScreenChangeListener) {
        screenListeners.remove(listener)
    }

    fun addTypeProvider(typeProvider: TypeProvider) {
        typeProviders.addIfAbsent(typeProvider)
    }

    fun onForeground() {
        isForeground = true
    }

    fun onBackground() {
        isForeground = false
    }

    /**
     * The trackers hear of the switch first, then the overlay, then the listeners.
     */
    fun switchScreen(oldScreen: UiTrackingScreen?, newScreen: UiTrackingScreen?) {
        registry.getTrackers().forEach { it.onScreenSwitched(oldScreen, newScreen) }
        viewerProvider()?.showScreen(newScreen)
        screenListeners.forEach { it.onScreenChanged(oldScreen, newScreen) }
    }

    /**
     * Trackers are given as providers, so a tracker is built on first use.
     */
    class TrackerRegistry {
        private val providers = CopyOnWriteArrayList<() -> ScreenTracker>()

        fun addProvider(provider: () -> ScreenTracker) {
            providers.add(provider)
        }

        fun getTrackers(): List<ScreenTracker> = providers.map { it() }
    }
}
