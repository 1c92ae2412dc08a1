/*
 * Records time-spent events as analytics items, keeping start timestamps from
 * SystemClock.uptimeMillis so each stop can report a duration. Foreground and service events share
 * one start map keyed by event id, screens have their own map keyed by the screen, and single
 * events keep a running counter per id. Every start and stop sends a dev-null stat item. Stops of
 * events and single-event increments also send a timespent action item, while screens are sent
 * only as dev-null items tagged as holes.
 */
package com.vk.metrics.trackers.my

import actionstat.StatEvent
import android.os.SystemClock
import com.vk.metrics.trackers.my.event.ForegroundEvent
import com.vk.metrics.trackers.my.event.ServiceEvent
import com.vk.metrics.trackers.my.event.SingleEvent
import com.vk.stat.model.DevNullEventKey
import com.vk.stat.scheme.AdsButtonAnimationDelegate
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import com.vk.stat.scheme.SchemeStat
import devnullstat.StatEventBuilder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class TimeSpentRecorder {
    /**
     * Foreground and service starts both write here by id, so a service and a foreground event
     * with the same id overwrite each other's start time.
     */
    private val startTimes: ConcurrentHashMap<Int, Long> = ConcurrentHashMap<Int, Long>()
    private val screenStartTimes: ConcurrentHashMap<EventScreen?, Long> =
        ConcurrentHashMap<EventScreen?, Long>()
    private val incrementCounts: ConcurrentHashMap<Int, AtomicInteger> =
        ConcurrentHashMap<Int, AtomicInteger>()

    fun onSingleEvent(event: SingleEvent) {
        // Get-or-create without a lock: putIfAbsent keeps the first counter stored, so two threads
        // creating one at once still share a single counter; the first call for an id sends a
        // count of 1.
        var value: AtomicInteger? = incrementCounts[event.id]
        if (value == null) {
            value = AtomicInteger()
            val old: AtomicInteger? = incrementCounts.putIfAbsent(event.id, value)
            if (old != null) {
                value = old
            }
        }
        val incrementAndGet: Int = value.incrementAndGet()
        sendIncrement(event.id, incrementAndGet)
    }

    fun startForeground(event: ForegroundEvent) {
        val now: Long = SystemClock.uptimeMillis()
        startTimes[event.id] = now
        sendStart(event.id, now, isService = false)
    }

    fun startScreen(screen: EventScreen?) {
        val now: Long = SystemClock.uptimeMillis()
        screenStartTimes[screen] = now
        // Screens carry no event id, so -1 is sent as the object id and the screen name travels as
        // the source of a hole-category item.
        sendStart(
            -1,
            now,
            isService = false,
            hole = true,
            name = AdsButtonAnimationDelegate.screenName(screen)
        )
    }

    fun startService(event: ServiceEvent) {
        val now: Long = SystemClock.uptimeMillis()
        startTimes[event.id] = now
        sendStart(event.id, now, isService = true)
    }

    fun stopForeground(event: ForegroundEvent) {
        val now: Long = SystemClock.uptimeMillis()
        // remove both reads and clears the start time, so a second stop for the same id finds none
        // and reports a null duration.
        val startTime: Long? = startTimes.remove(event.id)
        sendEnd(event.id, startTime, now, isService = false)
    }

    fun stopScreen(screen: EventScreen?) {
        val now: Long = SystemClock.uptimeMillis()
        val startTime: Long? = screenStartTimes.remove(screen)
        sendEnd(
            -1,
            startTime,
            now,
            isService = false,
            hole = true,
            name = AdsButtonAnimationDelegate.screenName(screen)
        )
    }

    fun stopService(event: ServiceEvent) {
        val now: Long = SystemClock.uptimeMillis()
        val startTime: Long? = startTimes.remove(event.id)
        sendEnd(event.id, startTime, now, isService = true)
    }

    private fun sendIncrement(eventId: Int, count: Int) {
        // The timespent item carries only the id and the COUNT type; the running count goes only
        // into the dev-null item below.
        send({
            SchemeStat.TypeMtTimespentItem(
                eventId, spentType = SchemeStat.TypeMtTimespentItem.SpentType.COUNT
            )
        })
        StatEventBuilder()
            .add(
                SchemeStat.TypeDevNullItem(
                    DevNullEventKey.MY_TARGET_TRACKER_STAT.key,
                    event = "increment",
                    objectId = eventId,
                    count = count
                )
            ).send()
    }

    private fun sendStart(eventId: Int, time: Long, isService: Boolean, hole: Boolean = false, name: String? = null) {
        StatEventBuilder()
            .add(
                SchemeStat.TypeDevNullItem(
                    DevNullEventKey.MY_TARGET_TRACKER_STAT.key,
                    event = "start_time",
                    objectId = eventId,
                    objectType = if (isService) "service" else "screen",
                    category = if (hole) "hole" else null,
                    source = if (hole) name else null,
                    code = time.toInt(),
                )
            ).send()
    }

    private fun sendEnd(eventId: Int, startTime: Long?, endTime: Long, isService: Boolean, hole: Boolean = false, name: String? = null) {
        // Hole (screen) intervals are left out of the timespent action and reported only through
        // the dev-null item.
        if (!hole) {
            send({
                SchemeStat.TypeMtTimespentItem(
                    eventId,
                    startTime,
                    endTime,
                    SchemeStat.TypeMtTimespentItem.SpentType.TIME
                )
            })
        }
        // Duration is end minus start: a start at 1000 ms and a stop at 4500 ms give a value of
        // 3500, with code 1000 and endTime 4500; with no recorded start both value and code are
        // null.
        StatEventBuilder()
            .add(
                SchemeStat.TypeDevNullItem(
                    DevNullEventKey.MY_TARGET_TRACKER_STAT.key,
                    event = "end_time",
                    objectId = eventId,
                    objectType = if (isService) "service" else "screen",
                    value = if (startTime != null) (endTime - startTime).toInt() else null,
                    category = if (hole) "hole" else null,
                    source = if (hole) name else null,
                    code = startTime?.toInt(),
                    endTime = endTime.toInt(),
                )
            ).send()
    }

    /**
     * The item is built by the lambda inside this call and sent as an action on
     * EventScreen.NOWHERE.
     */
    private fun send(block: () -> SchemeStat.TypeMtTimespentItem) {
        StatEvent(
            EventScreen.NOWHERE,
            SchemeStat.TypeAction.create(
                typeMtTimespentItem = block()
            )
        ).send()
    }
}
