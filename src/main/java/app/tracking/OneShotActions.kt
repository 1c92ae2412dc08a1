/*
 * Forwards each startup milestone to the AppStartMonitor tracer at most once for the life of this
 * object, using one AtomicBoolean per milestone. The milestones are independent, so calling them
 * in any order or from several threads still lets each one through once.
 */
package app.tracking

import startup.AppStartMonitor
import java.util.concurrent.atomic.AtomicBoolean

object OneShotActions {
    private val appStartedSent = AtomicBoolean()
    private val mainScreenOpenedSent = AtomicBoolean()
    private val catalogLoadedSent = AtomicBoolean()
    private val firstFrameShownSent = AtomicBoolean()
    private val contentShownSent = AtomicBoolean()
    private val playerReadySent = AtomicBoolean()

    fun trackAppStarted() {
        // compareAndSet flips false to true for exactly one caller, so any later call skips the
        // tracer, even a concurrent one. If two threads race, one sees true and the other sees
        // false.
        if (appStartedSent.compareAndSet(false, true)) {
            AppStartMonitor.tracer().onAppStarted()
        }
    }

    fun trackMainScreenOpened() {
        if (mainScreenOpenedSent.compareAndSet(false, true)) {
            AppStartMonitor.tracer().onMainScreenOpened()
        }
    }

    fun trackCatalogLoaded() {
        if (catalogLoadedSent.compareAndSet(false, true)) {
            AppStartMonitor.tracer().onCatalogLoaded()
        }
    }

    fun trackFirstFrameShown() {
        if (firstFrameShownSent.compareAndSet(false, true)) {
            AppStartMonitor.tracer().onFirstFrameShown()
        }
    }

    fun trackContentShown() {
        if (contentShownSent.compareAndSet(false, true)) {
            AppStartMonitor.tracer().onContentShown()
        }
    }

    fun trackPlayerReady() {
        if (playerReadySent.compareAndSet(false, true)) {
            AppStartMonitor.tracer().onPlayerReady()
        }
    }
}
