package startup

import android.os.SystemClock
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Collects the marks of an app start: the earliest point of the process (a content provider is
 * created before Application.onCreate), the start timeline (start, stop, cold or not) and the
 * start's milestones (app started, main screen opened, catalog loaded, first frame, content shown,
 * player ready). Each mark keeps its first time; the milestones are elapsed realtime in ms.
 */
object AppStartMonitor {

    private val startTracker = StartTracker()
    private val timeline = Timeline()
    private val tracer = Tracer()

    @JvmStatic
    fun startTracker(): StartTracker = startTracker

    @JvmStatic
    fun timeline(): Timeline = timeline

    @JvmStatic
    fun tracer(): Tracer = tracer

    /** The start under way is a cold one: the process was started for it. */
    @JvmStatic
    fun markColdStart() {
        timeline.coldStart.set(true)
    }

    class StartTracker internal constructor() {
        @Volatile
        var processStart: StartupTime? = null
            private set

        fun onContentProviderCreated() {
            if (processStart == null) {
                processStart = StartupTime(
                    System.currentTimeMillis(),
                    SystemClock.elapsedRealtime(),
                    SystemClock.uptimeMillis(),
                )
            }
        }
    }

    class Timeline internal constructor() {
        private val startTime = AtomicLong()
        private val stopTime = AtomicLong()
        internal val coldStart = AtomicBoolean()

        fun markStart() {
            startTime.compareAndSet(0L, SystemClock.elapsedRealtime())
        }

        fun markStop() {
            stopTime.compareAndSet(0L, SystemClock.elapsedRealtime())
        }

        fun buildStartInfo(): AppStartInfo = AppStartInfo(
            startTracker.processStart,
            startTime.get(),
            stopTime.get(),
            coldStart.get(),
        )
    }

    class Tracer internal constructor() {
        val appStarted = AtomicLong()
        val mainScreenOpened = AtomicLong()
        val catalogLoaded = AtomicLong()
        val firstFrameShown = AtomicLong()
        val contentShown = AtomicLong()
        val playerReady = AtomicLong()

        fun onAppStarted() = mark(appStarted)

        fun onMainScreenOpened() = mark(mainScreenOpened)

        fun onCatalogLoaded() = mark(catalogLoaded)

        fun onFirstFrameShown() = mark(firstFrameShown)

        fun onContentShown() = mark(contentShown)

        fun onPlayerReady() = mark(playerReady)

        private fun mark(time: AtomicLong) {
            time.compareAndSet(0L, SystemClock.elapsedRealtime())
        }
    }

    /**
     * Wall-clock times (ms) of one measured start, each 0 until set, and whether the measuring was
     * cancelled.
     */
    class AppStartTimestamps {
        private val coldStartTime = AtomicLong()
        private val startTime = AtomicLong()
        private val finishTime = AtomicLong()
        private val cancelled = AtomicBoolean()

        fun coldStartTime(): AtomicLong = coldStartTime

        fun startTime(): AtomicLong = startTime

        fun finishTime(): AtomicLong = finishTime

        fun cancelled(): AtomicBoolean = cancelled
    }
}
