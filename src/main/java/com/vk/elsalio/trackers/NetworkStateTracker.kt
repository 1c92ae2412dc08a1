/*
 * Builds a NetworkState snapshot from ConnectivityManager, TelephonyManager, cell data and byte
 * counters, and emits it into each ReefEvent3 passed to createStream. Between snapshots the
 * tracker keeps one NetworkState that it replaces with copies: traffic events from the subscribed
 * event stream add to its event byte counters, a content start on a new network id clears them,
 * and each snapshot clears the delta fields after emitting. Listener registration follows the
 * session: onSessionChanged adds the listener when the state is active and onStop removes it,
 * while the network events it receives either cache signal strength or call the dispatcher with a
 * request reason. The Wi-Fi and mobile byte baselines live in the companion object, so every
 * instance shares them.
 */
package com.vk.elsalio.trackers

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import reef.info.CellInfo2
import com.vk.elsalio.CompletionState
import com.vk.elsalio.Reef
import com.vk.elsalio.ReefClient
import com.vk.elsalio.ReefConfig
import com.vk.elsalio.ReefEvent
import com.vk.elsalio.ReefTriggerSource
import com.vk.elsalio.dto.ReefRequestReason
import com.vk.elsalio.dto.network.ReefMobileNetworkDataState
import com.vk.elsalio.dto.network.ReefNetworkType
import com.vk.elsalio.literx.observable.Observable
import com.vk.elsalio.literx.schedulers.Scheduler
import com.vk.elsalio.observers.NetworkEvent
import com.vk.elsalio.observers.NetworkStateObserver
import com.vk.elsalio.utils.CellInfoTracker
import com.vk.elsalio.utils.PermissionChecker
import com.vk.elsalio.utils.ReefNetworkUtil
import com.vk.elsalio.utils.SystemServices
import com.vk.elsalio.literx.completable.Completable
import com.vk.elsalio.literx.completable.Completable as Completables
import io.reactivex.rxjava3.disposables.Disposable
import reef.model.NetworkState
import reef.model.ReefEvent3

/** Tracks information about the network connection. */
@SuppressLint("MissingPermission", "ObsoleteSdkInt")
internal class NetworkStateTracker(
    private val dispatcher: ReefTriggerSource,
    private val connectivityManager: ConnectivityManager?,
    private val telephonyManager: TelephonyManager?,
    private val cellInfoProvider: CellInfoTracker,
    private val networkUtil: ReefNetworkUtil,
    private val appState: ReefConfig,
    private val networkObserver: NetworkStateObserver?,
    private val scheduler: Scheduler,
    private val deviceCapabilities: PermissionChecker,
) : Tracker(), NetworkStateObserver.NetworkEventListener {

    /**
     * Baselines for the cumulative byte counters, shared across instances; each snapshot subtracts
     * the baseline from the current counter and then stores the counter. Both start at 0, so the
     * first delta equals the whole counter.
     */
    companion object {
        private var lastWifiBytes: Long = 0
        private var lastMobileBytes: Long = 0

        /**
         * Always null; used as the operator fallback when telephonyManager is null.
         */
        private val defaultOperator: String? = null
    }

    /**
     * Current event-stream subscription; subscribe disposes any earlier one before replacing it,
     * and onDispose ends it.
     */
    private var subscription: Disposable? = null

    /**
     * Network id of the last ContentStartedEvent that reset the counters; a repeated id is
     * ignored.
     */
    private var lastNetworkId: String? = null

    /**
     * Running state between snapshots; createStream overwrites every field except the event
     * traffic pair, which only the event handlers change.
     */
    private var networkState = NetworkState(
        networkType = ReefNetworkType.UNKNOWN,
        networkType2 = null,
        networkDataType = null,
        networkSubtype = null,
        simOperator = defaultOperator,
        networkOperator = defaultOperator,
        isRoaming = false,
        dataState = ReefMobileNetworkDataState.DATA_UNKNOWN,
        cellsData = listOf(),
        mobileTrafficBytes = null,
        mobileTrafficDeltaBytes = null,
        wifiTrafficBytes = null,
        wifiTrafficDeltaBytes = null,
        eventTrafficBytes = null,
        eventTrafficDeltaBytes = null,
        primaryCellInfos = listOf(),
        secondaryCellInfos = listOf(),
        cellInfos = listOf(),
        networkHasCellularTransport = null,
        networkHasWifiTransport = null,
        networkDownBandwidth = null,
        networkSignalStrength = null,
        networkOperatorName = null,
        networkSignalLevels = null,
        networkIsVPN = false,
    )

    /**
     * Last value from a SignalStrengthChanged event, read by createStream below Android Q;
     * volatile so a write from the listener callback is visible to the snapshot action on whatever
     * thread runs it. Null until such an event arrives.
     */
    @Volatile
    private var signalStrength: SignalStrength? = null

    override fun onEvent(event: NetworkEvent) {
        // Events are handled when tracking is off, or when it is on and location is allowed;
        // otherwise they are dropped. Mobile connectivity changes fire with the reachability
        // reason, and every other non-signal event fires with the network-change reason.
        if (!appState.isTracking || deviceCapabilities.isLocationAllowed()) {
            when (event) {
                is NetworkEvent.SignalStrengthChanged -> {
                    signalStrength = event.signalStrength
                }

                is NetworkEvent.MobileConnectivityUpdated -> {
                    dispatcher.fire(this, ReefRequestReason.REACHABILITY_CHANGED)
                }

                else -> {
                    dispatcher.fire(this, ReefRequestReason.NETWORK_CHANGED)
                }
            }
        }
    }

    override fun onStop() {
        networkObserver?.removeListener(this)
    }

    override fun onDispose() {
        subscription?.dispose()
    }

    /**
     * Both subscription and observation use the given scheduler, so the two apply methods run
     * there; event types other than content start and traffic are ignored, and errors are passed
     * to Reef.report.
     */
    override fun subscribe(observable: Observable<ReefEvent>, state: CompletionState) {
        subscription?.dispose()
        subscription = observable.observeOn(scheduler)
            .subscribeOn(scheduler)
            .subscribe(
                { event ->
                    when (event) {
                        is ReefEvent.ContentStartedEvent -> {
                            applyNetworkChange(event)
                        }

                        is ReefEvent.TrafficEvent -> {
                            applyTrafficEvent(event)
                        }

                        else -> {}
                    }
                },
                { Reef.report(it) },
            )
    }

    /**
     * Only adds the listener; an inactive state does nothing here, and removal is left to onStop.
     */
    override fun onSessionChanged(state: CompletionState) {
        if (state.isActive) {
            networkObserver?.addListener(this)
        }
    }

    @SuppressLint("NewApi")
    override fun createStream(snapshot: ReefEvent3): Completable =
        Completables.fromAction {
            // Type and subtype fall back to -1 when there is no manager or no active network;
            // networkUtil.networkType maps the pair, while the raw type and subtype are kept in
            // networkType2 and networkSubtype.
            val activeNetworkInfo = connectivityManager?.activeNetworkInfo
            val networkType = activeNetworkInfo?.type ?: -1
            val networkSubtype = activeNetworkInfo?.subtype ?: -1

            val primaryCells = mutableListOf<CellInfo2>()
            val secondaryCells = mutableListOf<CellInfo2>()

            // Cells are split by isPrimary, keeping the provider's order within each list.
            cellInfoProvider.activeCells().forEach { cellData ->
                if (cellData.isPrimary) {
                    primaryCells.add(cellData)
                } else {
                    secondaryCells.add(cellData)
                }
            }

            val cellsData = networkUtil.cellsData()
            val cellInfos = networkUtil.cellInfos(telephonyManager)

            var mobileBytes: Long
            var mobileDelta: Long
            // Reading the counter, subtracting and moving the baseline happen under the companion
            // lock, so two trackers cannot both diff against the same baseline. Example: baseline
            // 1000 and counter 1500 give delta 500, and the baseline becomes 1500.
            synchronized(Companion) {
                mobileBytes = networkUtil.mobileBytes()
                mobileDelta = mobileBytes - lastMobileBytes
                lastMobileBytes = mobileBytes
            }

            var wifiBytes: Long
            var wifiDelta: Long
            synchronized(Companion) {
                wifiBytes = networkUtil.wifiBytes()
                wifiDelta = wifiBytes - lastWifiBytes
                lastWifiBytes = wifiBytes
            }

            // From Q the strength comes straight from TelephonyManager; earlier versions use the
            // cached listener value. A null strength leaves networkSignalLevels null.
            val strength = if (appState.sdkVersion >= Build.VERSION_CODES.Q) {
                telephonyManager?.signalStrength
            } else {
                signalStrength
            }
            var networkHasCellularTransport = false
            var networkHasWifiTransport = false
            var networkDownBandwidth: Int? = null
            var networkSignalStrength: Int? = null
            var networkIsVPN = false

            val connectivityManager = connectivityManager
            // activeNetwork is only queried from M; below that, or without capabilities, the
            // fields keep their defaults: no transports, null bandwidth and strength, and no VPN.
            val activeNetwork = if (appState.sdkVersion >= Build.VERSION_CODES.M) {
                connectivityManager?.activeNetwork
            } else {
                null
            }
            if (connectivityManager != null && activeNetwork != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                if (capabilities != null) {
                    networkHasCellularTransport = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    networkHasWifiTransport = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    networkDownBandwidth = capabilities.linkDownstreamBandwidthKbps
                    // Counted as a VPN only when the VPN transport is present and the NOT_VPN
                    // capability is absent.
                    networkIsVPN = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) &&
                        !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                    networkSignalStrength = if (appState.sdkVersion >= Build.VERSION_CODES.Q) {
                        capabilities.signalStrength
                    } else {
                        null
                    }
                }
            }

            // Both telephony reads can throw SecurityException when the permission is missing;
            // each then falls back to its unknown value, so the stream does not fail.
            val networkDataType = try {
                telephonyManager?.dataNetworkType ?: TelephonyManager.NETWORK_TYPE_UNKNOWN
            } catch (exception: SecurityException) {
                TelephonyManager.NETWORK_TYPE_UNKNOWN
            }

            val dataState = try {
                networkUtil.mobileDataState(telephonyManager?.dataState)
            } catch (exception: SecurityException) {
                ReefMobileNetworkDataState.DATA_UNKNOWN
            }

            networkState = networkState.copy(
                networkType = networkUtil.networkType(networkType, networkSubtype),
                simOperator = telephonyManager?.simOperator ?: defaultOperator,
                networkOperator = telephonyManager?.networkOperator ?: defaultOperator,
                networkDataType = networkDataType,
                networkSubtype = networkSubtype,
                dataState = dataState,
                isRoaming = telephonyManager?.isNetworkRoaming ?: false,
                networkType2 = networkType,
                cellsData = cellsData,
                cellInfos = cellInfos,
                primaryCellInfos = primaryCells,
                secondaryCellInfos = secondaryCells,
                mobileTrafficBytes = mobileBytes,
                mobileTrafficDeltaBytes = mobileDelta,
                wifiTrafficBytes = wifiBytes,
                wifiTrafficDeltaBytes = wifiDelta,
                networkOperatorName = telephonyManager?.networkOperatorName,
                networkSignalLevels = strength?.let { networkUtil.signalLevels(it) },
                networkHasCellularTransport = networkHasCellularTransport,
                networkHasWifiTransport = networkHasWifiTransport,
                networkDownBandwidth = networkDownBandwidth,
                networkSignalStrength = networkSignalStrength,
                networkIsVPN = networkIsVPN,
            )
            // The event traffic total keeps growing across snapshots; only the delta fields are
            // cleared below, so the total resets only on a new network id.
            snapshot.emit(networkState.copy())

            // Deltas are reported once per snapshot.
            networkState = networkState.copy(
                mobileTrafficDeltaBytes = null,
                wifiTrafficDeltaBytes = null,
                eventTrafficDeltaBytes = null,
            )
        }

    private fun applyTrafficEvent(event: ReefEvent.TrafficEvent) {
        // Null counters count as zero. Example: after a reset, events of 300 and 200 bytes give
        // 500 for both the total and the delta; once a snapshot clears the delta, another 100
        // gives a total of 600 and a delta of 100.
        val eventTrafficBytes = networkState.eventTrafficBytes ?: 0L
        val eventTrafficDeltaBytes = networkState.eventTrafficDeltaBytes ?: 0L
        networkState = networkState.copy(
            eventTrafficBytes = eventTrafficBytes + event.bytes,
            eventTrafficDeltaBytes = eventTrafficDeltaBytes + event.bytes,
        )
    }

    private fun applyNetworkChange(event: ReefEvent.ContentStartedEvent) {
        // On a new id, the Wi-Fi baseline moves to the current counter so the next Wi-Fi delta
        // counts from here, the mobile baseline stays as it is, and both event traffic fields are
        // nulled.
        if (lastNetworkId == event.networkId) return
        lastNetworkId = event.networkId
        lastWifiBytes = networkUtil.wifiBytes()
        networkState = networkState.copy(
            eventTrafficBytes = null,
            eventTrafficDeltaBytes = null,
        )
    }

    /**
     * System services are looked up from the application and may be null, which the tracker
     * handles with null-safe calls.
     */
    class NetworkStateTrackerFactory : Tracker.TrackerFactory {
        override fun create(client: ReefClient): NetworkStateTracker {
            return NetworkStateTracker(
                dispatcher = client.stateLazy,
                connectivityManager = SystemServices.getConnectivityManager(client.application),
                telephonyManager = SystemServices.getTelephonyManager(client.application),
                cellInfoProvider = client.reefTools,
                networkUtil = client.networkUtil,
                appState = client.config,
                networkObserver = client.observer,
                scheduler = client.scheduler,
                deviceCapabilities = client.reefUtils,
            )
        }
    }
}
