/*
 * Picks out layout inflations that are slow compared with the stored average time to first frame
 * and collects them as inflate records. startSession reads the thresholds from storage and enables
 * tracking. The inflater then calls onViewInflated for each layout, which tags trackable views
 * with their inflate time and layout id. It then schedules either that layout or, by walking its
 * children, its fast-enough subtrees. Scheduled work runs on the computation pool, which reads the
 * layout's root tag and adds a record to inflateRecords under a lock on that set.
 */
package com.vk.core.ui.renvovo.registry

import android.view.View
import android.view.ViewGroup
import com.vk.core.apps.BuildInfo
import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.isTrackableLayout
import com.vk.core.extensions.resourceName
import com.vk.core.ui.R
import com.vk.core.ui.renvovo.data.storage.RenvoVoStorage
import com.vk.core.util.AppContextHolder
import com.vk.log.L
import com.vk.toggle.data.RenvoVoConfig
import org.xmlpull.v1.XmlPullParser
import records.InflateRecord
import tasks.Cancelable
import kotlin.math.roundToLong

class LayoutInflateRegistry(
    private val storage: RenvoVoStorage
) {

    companion object {
        @Deprecated("For inflater use only")
        @JvmField
        val TIME_TAG_KEY = R.id.renvovo_time

        @Deprecated("For inflater use only")
        @JvmField
        val LAYOUT_ID_TAG_KEY = R.id.renvovo_id

        @Deprecated("For inflater use only")
        @JvmField
        val INFLATED_TAG_KEY = R.id.renvovo_inflated_children

        /**
         * The message lambda is only evaluated in debug builds, so release builds never build the
         * string.
         */
        private fun log(message: () -> String) {
            if (BuildInfo.isDebug()) {
                L.debug("LayoutInflateRegistry", message())
            }
        }

        private fun inflateLayout(
            layoutId: Int,
            parent: Class<*>?,
            registry: LayoutInflateRegistry,
            viewTime: Long,
            timeSinceStart: Long
        ) {
            val parser = AppContextHolder.applicationContext!!.resources.getLayout(layoutId)
            // The loop body is empty because the condition itself advances the parser, stopping at
            // the root element or at END_DOCUMENT; in the latter case the name is not "merge", so
            // isMerge is false.
            while (parser.next().let { it != XmlPullParser.START_TAG && it != XmlPullParser.END_DOCUMENT }) { }
            val isMerge = parser.name == "merge"
            parser.close()

            InflateRecord(
                resName = resourceName(AppContextHolder.applicationContext!!, layoutId),
                parent = parent?.canonicalName,
                merge = isMerge,
                duringFrame = registry.pendingFirstFrame,
                timeMs = viewTime,
                delta = timeSinceStart
            ).also {
                // Records are added from computation-pool threads, so every add is synchronized on
                // the set itself.
                synchronized(registry.inflateRecords) { registry.inflateRecords.add(it) }
                log { "New inflate record $it" }
            }
        }
    }

    /** @param viewTime time the view took to inflate, in ms */
    private fun scheduleInflate(layoutId: Int, parent: Class<*>?, viewTime: Long) {
        // The offset from session start is taken on the calling thread before the handoff, so pool
        // delay is not counted: a session started at 1000 and now 1500 gives 500.
        val time = System.currentTimeMillis() - sessionStartTime
        ThreadPools.computationPool.execute { inflateLayout(layoutId, parent, this, viewTime, time) }
    }

    /**
     * Recursive walk that returns true if any descendant was recorded, or was already recorded, as
     * a fast subtree. With threshold 50, a child tagged 30 ms is scheduled and not entered, while
     * a child tagged 80 ms or untagged is searched further down.
     */
    private fun tagInflatedChildren(parent: View): Boolean {
        if (parent !is ViewGroup) return false
        var result = false
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childTime = child.getTag(TIME_TAG_KEY) as Long?
            if (childTime != null && childTime <= inflateDurationThreshold) {
                // A child that has a time but no layout id is skipped entirely, without searching
                // its descendants.
                val childId = (child.getTag(LAYOUT_ID_TAG_KEY) as Int?) ?: continue
                if (child.getTag(INFLATED_TAG_KEY) == null) {
                    scheduleInflate(childId, parent.javaClass, childTime)
                    // The mark stops the same child from being scheduled again when a later walk
                    // from an ancestor reaches it.
                    child.setTag(INFLATED_TAG_KEY, true)
                }
                result = true
                continue
            }
            result = result or tagInflatedChildren(child)
        }

        return result
    }

    private val inflateSessions = mutableListOf<Cancelable>()
    private val inflateRecords = mutableSetOf<InflateRecord>()

    @Volatile
    private var enabled: Boolean = false
    private var averageTimeToFirstFrame = 0L
    /**
     * Both this and inflateMinDuration stay 0 unless startSession finds stored sessions.
     */
    private var inflateDurationThreshold = 0L
    private var inflateMinDuration = 0L
    private var startupTime = 0L
    private var sessionStartTime = 0L
    private var initialized = false

    private var pendingFirstFrame = true
    private var accumulatedInflateTime: Long = 0
    private var firstFrameLayoutResId: Int = -1

    /**
     * With a stored average of 400 ms and a threshold coefficient of 0.25,
     * inflateDurationThreshold becomes 100. With no stored sessions the average stays 0, and
     * onViewInflated does nothing beyond first-frame accounting.
     */
    fun startSession(settings: RenvoVoConfig) {
        this.initialized = true
        this.startupTime = settings.sessionLengthMs
        this.sessionStartTime = System.currentTimeMillis()

        val sessionsCount = storage.sessionsCount()
        if (sessionsCount != 0) {
            averageTimeToFirstFrame = storage.averageTimeToFirstFrame()
            inflateDurationThreshold = (averageTimeToFirstFrame * settings.extractRecordTimeThresholdCoefficient).roundToLong()
            inflateMinDuration = (averageTimeToFirstFrame * settings.extractRecordMinTimeCoefficient).roundToLong()
            log {
                buildString {
                    append("Init, sessionsCount = $sessionsCount, ")
                    append("averageTimeToFirstFrame = $averageTimeToFirstFrame, ")
                    append("inflateDurationThreshold = $inflateDurationThreshold, ")
                    append("inflateMinDuration = $inflateMinDuration")
                }
            }
        }
        enabled = true
    }

    fun trackFirstFrameLayout(layoutId: Int) {
        // Only the first layout id seen while the first frame is pending is kept; it is reset to
        // -1 when that layout's inflation is reported.
        if (enabled && pendingFirstFrame && firstFrameLayoutResId == -1) {
            firstFrameLayoutResId = layoutId
        }
    }

    /** @param viewTime time the view took to inflate, in ms */
    fun onViewInflated(layoutId: Int, layoutView: View, parent: ViewGroup?, attached: Boolean, viewTime: Long) {
        if (!enabled) return

        if (pendingFirstFrame && firstFrameLayoutResId == layoutId) {
            accumulatedInflateTime += viewTime
            firstFrameLayoutResId = -1
        }

        // Without a stored average there are no thresholds to compare against, so nothing is
        // tagged or recorded.
        if (averageTimeToFirstFrame == 0L) return

        // Only trackable layouts get the time and id tags that tagInflatedChildren reads later.
        val enable = isTrackableLayout(AppContextHolder.applicationContext!!, layoutId)
        if (enable) {
            log { "Finished inflating ${resourceName(layoutView.context, layoutId)} with parent $parent, took $viewTime ms" }
            layoutView.setTag(TIME_TAG_KEY, viewTime)
            layoutView.setTag(LAYOUT_ID_TAG_KEY, layoutId)
        }

        // With threshold 100 and minimum 20: 150 ms searches the children first; 50 ms while not
        // attached is scheduled directly; 10 ms is ignored. The unattached branch does not check
        // enable.
        if (viewTime > inflateDurationThreshold) {
            if (!tagInflatedChildren(layoutView) && enable) {
                // Выше всех если нет детей или они уже задиспачены
                scheduleInflate(layoutId, parent?.javaClass, viewTime)
            }
            // Marked even when nothing was scheduled, so an ancestor's walk does not schedule this
            // view.
            layoutView.setTag(INFLATED_TAG_KEY, true)
        } else if (!attached && viewTime > inflateMinDuration) {
            scheduleInflate(layoutId, parent?.javaClass, viewTime)
        }
    }
}
