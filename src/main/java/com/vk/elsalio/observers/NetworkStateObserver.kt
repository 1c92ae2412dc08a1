/*
 * Turns telephony callbacks and mobile connectivity changes into NetworkEvent values and hands
 * them to registered listeners on the given scheduler. Each callback pushes an event into a
 * PublishSubject, which is observed on the scheduler. Listening starts when a listener is added
 * while not started. It stops 500 ms after a removal if the set is still empty by then. The
 * listener set and the started flag are guarded by this instance's monitor.
 */
package com.vk.elsalio.observers

import android.content.Context
import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import com.vk.elsalio.literx.single.Single
import com.vk.elsalio.Reef
import com.vk.elsalio.ReefLogger
import com.vk.elsalio.literx.schedulers.Scheduler
import com.vk.elsalio.literx.sbjects.PublishSubject
import com.vk.elsalio.observers.receivers.ReefNetworkReceiver
import com.vk.elsalio.utils.CellInfoTracker
import com.vk.elsalio.utils.PermissionChecker
import io.reactivex.rxjava3.disposables.Disposable
import com.vk.elsalio.literx.completable.Completable
import java.util.concurrent.TimeUnit

internal class NetworkStateObserver(
    context: Context,
    private val cellInfoMapper: CellInfoTracker,
    private val telephonyManager: TelephonyManager?,
    private val deviceInfo: PermissionChecker,
    private val logger: ReefLogger,
    private val scheduler: Scheduler,
    private val networkReceiver: ReefNetworkReceiver = ReefNetworkReceiver(context)
) : PhoneStateListener(),
    ReefNetworkReceiver.ConnectivityListener {

    internal companion object;

    interface NetworkEventListener {

        fun onEvent(event: NetworkEvent)

    }

    /**
     * Set even when the telephony listen call throws, so later addListener calls do not retry a
     * failed start until stopListening clears it.
     */
    private var started = false

    private var pendingStop: Disposable? = null

    private val listeners = HashSet<NetworkEventListener>()

    private val events = PublishSubject.create<NetworkEvent>()

    init {
        // The listener set is copied under the lock and iterated outside it, so a listener may add
        // or remove listeners from onEvent.
        events.observeOn(scheduler)
            .subscribe({ event -> synchronized(this) { listeners.toList() }.forEach { it.onEvent(event) } }) {
                logger.error("onNetworkEvent Error", it)
                Reef.report(it)
            }
    }

    override fun onConnectivityChanged(isConnected: Boolean) {
        events.onNext(NetworkEvent.MobileConnectivityUpdated(isConnected))
    }

    // Stops listening after a short delay if no listener has been added meanwhile.
    fun scheduleStop() {
        pendingStop?.dispose()
        pendingStop = Completable.timer(500, TimeUnit.MILLISECONDS, scheduler).subscribe {
            synchronized(this) {
                // Example: the last listener is removed at 0 ms and a new one is added at 200 ms;
                // the timer fires at 500 ms, finds the set non-empty and keeps listening. A second
                // removal at 300 ms instead moves the check to 800 ms.
                if (listeners.isEmpty() && started) {
                    stopListening()
                }
            }
        }
    }

    fun startListening() {
        networkReceiver.register(this)
        telephonyManager?.let {
            try {
                // Cell location, cell info and signal strength are requested only when location
                // access is allowed.
                if (deviceInfo.isLocationAllowed()
                ) {
                    it.listen(
                        this,
                        PhoneStateListener.LISTEN_CELL_LOCATION or
                                PhoneStateListener.LISTEN_CELL_INFO or
                                PhoneStateListener.LISTEN_DATA_CONNECTION_STATE or
                                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                    )
                } else {
                    // Without location access only data connection changes arrive, so no cell or
                    // signal events are published.
                    it.listen(this, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE)
                }
            } catch (t: Throwable) {
                logger.error("ReefNetworkStateObserver.startListenNetwork", t)
                Reef.instance?.incrementPslErrors()
            }
        }
        started = true
    }

    fun stopListening() {
        try {
            networkReceiver.unregister()
            telephonyManager?.listen(this, PhoneStateListener.LISTEN_NONE)
        } catch (t: Throwable) {
            logger.error("ReefNetworkStateObserver.stopListenNetwork", t)
        }
        started = false
    }

    @Synchronized
    fun addListener(listener: NetworkEventListener) {
        listeners.add(listener)
        // Adding the same listener twice leaves the set unchanged, and further listeners join the
        // existing registration.
        if (!started) {
            startListening()
        }
    }

    @Synchronized
    fun removeListener(listener: NetworkEventListener) {
        listeners.remove(listener)
        // Runs after every removal; if other listeners remain, the timer callback finds the set
        // non-empty and does nothing.
        scheduleStop()
    }

    override fun onCellInfoChanged(cellInfo: List<CellInfo>) {
        // updateCells runs on the scheduler and its result is ignored; the event below is
        // published without waiting, so a listener may see it before the tracker is updated.
        Single.fromCallable { cellInfoMapper.updateCells(cellInfo) }
            .subscribeOn(scheduler)
            .subscribe()
        events.onNext(NetworkEvent.CellInfoChanged(cellInfo))
    }

    override fun onCellLocationChanged(location: CellLocation?) {
        events.onNext(NetworkEvent.CellLocationChanged(location))
    }

    override fun onDataConnectionStateChanged(state: Int, networkType: Int) {
        events.onNext(NetworkEvent.DataConnectionChanged(state, networkType))
    }

    override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
        events.onNext(NetworkEvent.SignalStrengthChanged(signalStrength))
    }
}
