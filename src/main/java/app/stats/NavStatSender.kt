/*
 * Turns stat events into JSON payloads tagged with the source name. handle dispatches on event
 * type. Navigation screen events, other product events, custom dev-null events and benchmark
 * events each go to their own sender. Network and image benchmark items pass through per-type
 * caches and may come out as a batch. Each sender builds a scheme main object from the session id
 * and the scaled time. All but the single-benchmark path record each event's id and timestamp in
 * navState. Unknown events and any thrown error give an empty payload.
 */
package app.stats

import app.stat.event.EventJsonSerializer
import app.stat.event2.BenchmarkEvent
import app.stat.event2.DevNullEvent
import app.stat.event2.ScreenProductEvent
import app.stat.event2.StatEvent
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import com.vk.stat.scheme.SchemeStat.EventBenchmarkMain
import com.vk.stat.scheme.SchemeStat.EventBenchmarkMain.BenchmarkEventItem
import com.vk.stat.scheme.SchemeStat.EventCustomMain
import com.vk.stat.scheme.SchemeStat.EventProductMain
import com.vk.stat.scheme.SchemeStat.TypeNavgo
import com.vk.stat.scheme.SchemeStat.TypeNetworkCommon
import com.vk.stat.scheme.SchemeStat.TypeNetworkImagesItem

class NavStatSender(private val sourceName: String) : StatEventHandler {
    /**
     * The caches live as long as this sender and are kept apart by item type, so network and image
     * items are never batched together.
     */
    private val networkCache = EventCache<TypeNetworkCommon>()
    private val imageCache = EventCache<TypeNetworkImagesItem>()

    override fun handle(time: Long, event: StatEvent, navState: NavState): StatResult {
        // Catching Throwable keeps any failure in building or serializing from reaching the
        // caller, which gets an empty payload instead.
        return try {
            when (event) {
                is ScreenProductEvent -> {
                    // Inside a ScreenProductEvent, only a TypeNavgo payload counts as a screen
                    // transition. Every other payload is sent as a plain product event.
                    when (val statEvent = event.event) {
                        is TypeNavgo -> sendScreen(time, event.screen, statEvent, navState)
                        else -> sendProduct(time, event, navState)
                    }
                }
                is DevNullEvent -> sendDevNull(time, event, navState)
                is BenchmarkEvent -> sendBenchmark(time, event, navState)
                else -> StatResult("", NavEntry(sourceName))
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            StatResult("", NavEntry(sourceName))
        }
    }

    fun sendBenchmark(time: Long, event: BenchmarkEvent, navState: NavState): StatResult {
        // Copying the property into a local val lets the when branches smart-cast it.
        val statEvent = event.event
        return when (statEvent) {
            is TypeNetworkCommon -> sendBatch(time, statEvent, navState, networkCache)
            is TypeNetworkImagesItem -> sendBatch(time, statEvent, navState, imageCache)
            else -> {
                // Benchmark items other than the two cached types are sent at once and are not
                // pushed to navState.
                val main = EventBenchmarkMain.create(
                    navState.sessionId,
                    time.defaultTime.toString(),
                    statEvent
                )
                // This return leaves the whole function, not just the when branch.
                return StatResult(EventJsonSerializer.toJson(main), NavEntry(sourceName))
            }
        }
    }

    fun sendDevNull(time: Long, event: DevNullEvent, navState: NavState): StatResult {
        // The event is copied, so the main object holds its own instance rather than the caller's.
        val main = EventCustomMain.create(
            navState.sessionId,
            time.defaultTime.toString(),
            event.event.copy()
        )
        navState.push(NavState.NavStateData(main.id, main.timestamp))
        return StatResult(EventJsonSerializer.toJson(main), NavEntry(sourceName))
    }

    fun sendScreen(
        time: Long,
        screen: EventScreen,
        statEvent: TypeNavgo,
        navState: NavState
    ): StatResult {
        // The referrer on the incoming event is replaced by the one navState currently holds.
        val product = statEvent.copy(referrer = navState.referrer)
        val main = EventProductMain.create(
            navState.sessionId,
            time.defaultTime.toString(),
            screen,
            navState.fromScreen,
            navState.fromRef,
            product
        )
        // Only the screen path pushes with isPush set to true.
        navState.push(NavState.NavStateData(main.id, main.timestamp), isPush = true)
        return StatResult(EventJsonSerializer.toJson(main), NavEntry(sourceName))
    }

    fun <T : BenchmarkEventItem> sendBatch(
        time: Long,
        event: T,
        navState: NavState,
        cache: EventCache<T>
    ): StatResult {
        // A null from the cache means nothing is emitted yet, and an empty payload is returned.
        val entries = cache.find(time, event) ?: return StatResult("", NavEntry(sourceName))
        val events = ArrayList<String>()
        for (entry in entries) {
            // Each entry is stamped with its own stored time, not the time of the current call.
            val main = EventBenchmarkMain.create(
                navState.sessionId,
                entry.time.defaultTime.toString(),
                entry.item
            )
            events.add(EventJsonSerializer.toJson(main))
            navState.push(NavState.NavStateData(main.id, main.timestamp))
        }
        // The per-entry JSON strings are combined into one payload by serializeEvents.
        return StatResult(
            EventJsonSerializer.serializeEvents(events),
            NavEntry(sourceName)
        )
    }

    fun sendProduct(time: Long, event: ScreenProductEvent, navState: NavState): StatResult {
        val main = EventProductMain.create(
            navState.sessionId,
            time.defaultTime.toString(),
            event.screen,
            navState.fromScreen,
            navState.fromRef,
            event.event
        )
        navState.push(NavState.NavStateData(main.id, main.timestamp))
        return StatResult(EventJsonSerializer.toJson(main), NavEntry(sourceName))
    }

    /**
     * Multiplies by 1000, so a time of 5 becomes 5000, which is then written as the string "5000".
     */
    val Long.defaultTime: Long
        get() = this * 1_000L

    companion object

}
