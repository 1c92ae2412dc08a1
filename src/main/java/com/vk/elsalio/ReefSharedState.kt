/*
 * Keeps counts of lost snapshots, split by network type, along with restart and psl error counts
 * and user, app and device fields held in atomic references. start() runs once and loads earlier
 * counters from the repository key "state" on context.scheduler. saveStateToStorage() writes them
 * back as JSON under the same key. On load, the saved queue length is added to appRestart, so
 * snapshots still queued at save time count as lost. Load and save errors are logged and reported,
 * never thrown.
 */
package com.vk.elsalio

import com.vk.elsalio.utils.ReefNetworkUtil
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject
import com.vk.elsalio.literx.completable.Completable
import java.util.concurrent.atomic.AtomicReference

internal class ReefSharedState(private val context: ReefClient) {

    val snapshotsQueueLength = AtomicLong(0)
    /**
     * Saved and restored here but never changed by this class.
     */
    val queueLimit = AtomicLong(0)

    /**
     * recordLost adds every count to total and to at most one of the seven network counters below.
     */
    val total = AtomicLong(0)
    val offline = AtomicLong(0)
    val wifi = AtomicLong(0)
    val cellular2g = AtomicLong(0)
    val cellular3g = AtomicLong(0)
    val cellular4g = AtomicLong(0)
    val cellularUnknown = AtomicLong(0)
    val other = AtomicLong(0)
    val appRestart = AtomicLong(0)
    val pslErrors = AtomicLong(0)

    /**
     * Read and set only inside the synchronized start(), so the load is scheduled once per
     * instance.
     */
    var started = false

    /**
     * What is known about the user, the app and the connection, reported with each snapshot;
     * null until set.
     */
    val userId = AtomicReference<String?>(null)
    val testBucket = AtomicReference<String?>(null)
    val appVersion = AtomicReference<String?>(null)
    val cellMkkMnc = AtomicReference<String?>(null)
    val networkType = AtomicReference<String?>(null)
    val uuid = AtomicReference<String?>(null)
    val connectionType = AtomicReference<String?>(null)
    val deviceManufacturer = AtomicReference<String?>(null)
    val deviceModel = AtomicReference<String?>(null)
    val deviceOs = AtomicReference<String?>(null)
    val playerVersion = AtomicReference<String?>(null)

    /**
     * The network type is read at call time. For example, recordLost(3) on WIFI adds 3 to total
     * and 3 to wifi. A type outside the listed cases raises only total.
     */
    fun recordLost(count: Long) {
        total.addAndGet(count)
        when (context.networkUtil.networkType()) {
            ReefNetworkUtil.NetworkType.OFFLINE -> offline.addAndGet(count)
            ReefNetworkUtil.NetworkType.WIFI -> wifi.addAndGet(count)
            ReefNetworkUtil.NetworkType.CELLULAR_2G -> cellular2g.addAndGet(count)
            ReefNetworkUtil.NetworkType.CELLULAR_3G -> cellular3g.addAndGet(count)
            ReefNetworkUtil.NetworkType.CELLULAR_4G -> cellular4g.addAndGet(count)
            ReefNetworkUtil.NetworkType.CELLULAR_UNKNOWN -> cellularUnknown.addAndGet(count)
            ReefNetworkUtil.NetworkType.OTHER -> other.addAndGet(count)
            else -> {}
        }
    }

    private fun fetchStateFromStorage() {
        // With no repository nothing is loaded, and the counters keep their current values.
        val repository = context.repository ?: return
        try {

            // The "{}" default has no keys, so on a first run all three blocks below are skipped.
            val raw = repository.getString("state", "{}")
            val jo = JSONObject(raw)

            if (jo.has("lost_snapshots")) {
                val lostSnapshots = jo.getJSONObject("lost_snapshots")
                // optLong gives 0 for a missing key, so an absent field sets its counter to 0.
                total.set(lostSnapshots.optLong("total"))
                queueLimit.set(lostSnapshots.optLong("queue_limit"))
                offline.set(lostSnapshots.optLong("offline"))
                wifi.set(lostSnapshots.optLong("wifi"))
                cellular2g.set(lostSnapshots.optLong("2g"))
                cellular3g.set(lostSnapshots.optLong("3g"))
                cellular4g.set(lostSnapshots.optLong("4g"))
                cellularUnknown.set(lostSnapshots.optLong("cellular_unknown"))
                other.set(lostSnapshots.optLong("other"))
                // appRestart is set here before the saved queue length is added below. For
                // example, a saved app_restart of 5 and a queue length of 2 give 7.
                appRestart.set(lostSnapshots.optLong("app_restart"))
            }

            // Snapshots still queued when the state was saved are counted as lost on restart
            if (jo.has("snapshots_queue_length")) {
                val value = jo.optLong("snapshots_queue_length")
                appRestart.addAndGet(value)
            }

            if (jo.has("psl_errors")) {
                val errors = jo.optLong("psl_errors")
                // pslErrors is added to rather than set, so errors counted before the load stay.
                // For example, 1 in memory plus 4 saved gives 5.
                pslErrors.addAndGet(errors)
            }
        } catch (ex: Throwable) {
            // Throwable covers malformed JSON. Counters already set before the failure keep their
            // new values.
            context.settings.error("ReefSharedState::fetchStateFromStorage", ex)
            Reef.report(ex)
        }
    }

    /**
     * Returns the count after the increment.
     */
    fun incrementPslErrors(): Long = pslErrors.incrementAndGet()

    @Synchronized
    internal fun start() {
        if (started) return
        started = true
        // The load runs on context.scheduler, so start() returns before the counters are restored.
        Completable
            .fromAction {
                fetchStateFromStorage()
            }
            .subscribeOn(context.scheduler)
            .subscribe()
    }

    /**
     * Not synchronized. Each counter is read separately, so the saved values are not one atomic
     * snapshot.
     */
    fun saveStateToStorage() {
        val repository = context.repository ?: return

        try {
            val map = HashMap<String, Any>()
            // The next fetchStateFromStorage adds this value to appRestart.
            map["snapshots_queue_length"] = snapshotsQueueLength.get()
            map["psl_errors"] = pslErrors.get()

            val lostSnapshots = HashMap<String, Any>()
            lostSnapshots["queue_limit"] = queueLimit.get()
            lostSnapshots["total"] = total.get()
            lostSnapshots["offline"] = offline.get()
            lostSnapshots["wifi"] = wifi.get()
            lostSnapshots["2g"] = cellular2g.get()
            lostSnapshots["3g"] = cellular3g.get()
            lostSnapshots["4g"] = cellular4g.get()
            lostSnapshots["cellular_unknown"] = cellularUnknown.get()
            lostSnapshots["other"] = other.get()
            lostSnapshots["app_restart"] = appRestart.get()

            map["lost_snapshots"] = lostSnapshots

            // The nested map becomes the "lost_snapshots" object that fetchStateFromStorage reads
            // back.
            val content = JSONObject(map.toMap()).toString()

            repository.store("state", content)
        } catch (ex: Throwable) {
            context.settings.error("ReefSharedState::saveStateToStorage", ex)
            Reef.report(ex)
        }
    }
}
