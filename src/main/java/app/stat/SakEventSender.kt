/*
 * Serializes SAK stat events to JSON and moves the navigation state forward. handle passes
 * SakStatEvent instances to track. Any other event, or a thrown exception after its stack trace is
 * printed, gets an empty payload under the same SAK entry. track builds the product event, records
 * it in navState and serializes it with a lazily fetched Gson.
 */
package app.stat

import app.stat.event2.StatEvent
import app.stats.NavEntry
import app.stats.NavState
import app.stats.StatEventHandler
import app.stats.StatResult
import com.google.gson.Gson
import app.model.StatGsonHolder
import com.vk.stat.sak.scheme.SchemeStatSak
import stat.events2.SakStatEvent

class SakEventSender : StatEventHandler {

    override fun handle(time: Long, event: StatEvent, navState: NavState): StatResult {
        return runCatching {
            if (event is SakStatEvent) {
                track(time, event, navState)
            } else {
                StatResult("", NavEntry(STAT_SERVICE_NAME))
            }
        }.getOrElse {
            it.printStackTrace()
            StatResult("", NavEntry(STAT_SERVICE_NAME))
        }
    }

    /**
     * navState is read before the push, so prevEventId and prevNavId describe the state as it was
     * before this event.
     */
    fun track(time: Long, event: SakStatEvent, navState: NavState): StatResult {
        val timeSec = toMillis(time)
        val statEvent = SchemeStatSak.EventProductMain.create(
            id = navState.sessionId,
            timestamp = timeSec.toString(),
            screen = event.screen,
            prevEventId = navState.fromScreen,
            prevNavId = navState.fromRef,
            payload = event.event,
        )
        navState.push(NavState.NavStateData(statEvent.id, statEvent.timestamp))
        return StatResult(gson.toJson(statEvent), NavEntry(STAT_SERVICE_NAME))
    }

    val gson: Gson by lazy { StatGsonHolder.instance.getGson() }

    /**
     * Scales by 1000, so a time of 5 gives the timestamp string "5000".
     */
    fun toMillis(time: Long): Long = time * 1_000

    private companion object {
        private const val STAT_SERVICE_NAME = "SAK"
    }
}
