/*
 * Watches VPN status, measured speed and internet reachability, and turns their changes into
 * one-shot effects for the UI, as an MVI feature that starts with the Start action in the None
 * state. Start launches runDetection, which merges the three signals into one flow and picks an
 * internet-status, connection-checked or detected effect depending on the current state. Most
 * other actions map straight to effects, and Hide is sent only when the matching snack bar or
 * dialog state is current. The connectivity observer gets a visibility callback at construction
 * and is cleared with the feature, and an optional connectionState flow mirrors the latest status.
 */
package com.vk.tv.features.connection_stability

import com.vk.mvi.compose.common.FeatureFactory
import com.vk.tv.di.component.ConnectionStabilityComponent
import com.vk.tv.features.connection_stability.use_case.InternetDetectionUseCase
import com.vk.tv.features.connection_stability.use_case.SpeedUseCase
import com.vk.tv.features.connection_stability.use_case.VPNDetectionUseCase
import dicore.getComponent
import diholder.componentHolder
import kotlin.time.toJavaDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.time.withTimeoutOrNull
import mvicontract.FeatureMarker
import mvifeature.MviFeature

class ConnectionStabilityDetectFeature(
    private val vpnDetectionUseCase: VPNDetectionUseCase,
    private val speedUseCase: SpeedUseCase,
    private val connectivityObserver: ConnectivityObserver,
    internetDetectionUseCase: InternetDetectionUseCase,
) : MviFeature<FeatureMarker, ConnectionStabilityDetectState, ConnectionStabilityDetectAction,
    ConnectionStabilityDetectEffect>(
    ConnectionStabilityDetectAction.Start,
    StateHolder(ConnectionStabilityDetectState.None),
) {
    /**
     * Holds the running detection coroutine, so a repeated Start cancels the previous collection
     * before launching a new one and only one collector sends effects.
     */
    private var stateJob: Job? = null
    /**
     * A getter, so every read calls current() again, and each delay, threshold, speed source and
     * timeout is taken at the moment it is used.
     */
    val detectionConfig: ConnectionStabilityDetectConfig
        get() = ConnectionStabilityDetectConfig.current()

    /**
     * Null until assigned from outside this class; the Connecting action and each detection result
     * write through a safe call, so nothing is recorded while it is null.
     */
    var connectionState: MutableStateFlow<ConnectionStabilityDetectViewState.ConnectionState?>? =
        null
    /**
     * When true, a lost connection seen during detection is reported as InternetStatus(false)
     * instead of ConnectionChecked(false).
     */
    var isWasConnected = false

    init {
        // Registers isSnackBarVisible as the callback; stopObserving later passes null when the
        // feature is cleared.
        connectivityObserver.observe { isSnackBarVisible() }
        doOnClear { stopObserving() }
    }

    /**
     * Counts the current state as visible: an internet snack bar uses its hasInternet flag, and a
     * VPN snack bar or None counts as true, anything else as false; a false result also dispatches
     * InternetChanged(false).
     */
    private fun isSnackBarVisible() = when (val state = currentState()) {
        is ConnectionStabilitySnackBar.InternetDetectionChanged -> {
            state.hasInternet
        }

        is ConnectionStabilitySnackBar.VPNDetected -> {
            true
        }

        ConnectionStabilityDetectState.None -> true
        else -> false
    }.also {
        if (!it) {
            dispatch(ConnectionStabilityDetectAction.InternetChanged(false))
        }
    }

    private val detectionFlow = internetDetectionUseCase
        .internetDetectionFlow()
        .onEach { connected ->
            if (!connected) {
                // onEach runs before passing a value on, so each disconnected value reaches
                // collectors only after delayMillis, while connected values pass at once; this
                // also applies inside waitUntilInternetReachable.
                delay(detectionConfig.delayMillis)
            }
        }
        .map { it }

    private fun stopObserving() {
        connectivityObserver.observe(null)
    }

    override fun applyAction(
        state: ConnectionStabilityDetectState,
        action: ConnectionStabilityDetectAction,
    ) {
        when (action) {
            ConnectionStabilityDetectAction.Start -> {
                stateJob?.cancel()
                stateJob = launch { runDetection() }
            }

            ConnectionStabilityDetectAction.SnackBarDismissed -> {
                // Dismissal is ignored unless a snack bar state is current.
                if (state is ConnectionStabilitySnackBar) {
                    sendEffect(ConnectionStabilityDetectEffect.Hide)
                }
            }

            ConnectionStabilityDetectAction.Connecting -> {
                connectionState?.value = ConnectionStabilityDetectViewState.ConnectionState.CONNECTING
                sendEffect(ConnectionStabilityDetectEffect.ShowConnecting)
            }

            is ConnectionStabilityDetectAction.InternetChanged -> {
                sendEffect(
                    ConnectionStabilityDetectEffect.InternetStatus(action.connected)
                )
            }

            is ConnectionStabilityDetectAction.ShowDialog -> {
                sendEffect(
                    ConnectionStabilityDetectEffect.OpenDialog(action.dialog)
                )
            }

            ConnectionStabilityDetectAction.DialogDismissed -> {
                // Dismissal is ignored unless a dialog state is current.
                if (state is ConnectionStabilityDialog) {
                    sendEffect(ConnectionStabilityDetectEffect.Hide)
                }
            }

            ConnectionStabilityDetectAction.Reset -> {
                sendEffect(
                    ConnectionStabilityDetectEffect.ConnectionChecked(false)
                )
            }
        }
    }

    private suspend fun runDetection() {
        // onStart gives combine an immediate first value; combine emits nothing until every source
        // has emitted.
        val vpnFlow  = vpnDetectionUseCase.observeVpn().onStart { emit(false) }
        // Turns each reading into a flag: a speedThreshold of 2 seconds gives 2000, so a reading
        // of 2500 becomes true and 1500 becomes false.
        val speedFlow = speedUseCase.observeSpeed(detectionConfig.speedSource)
            .map { it > detectionConfig.speedThreshold.inWholeMilliseconds }
            .onStart { emit(false) }

        val signalFlow = vpnFlow.combine(speedFlow) { vpn, speed ->
            vpn to speed
        }.combine(detectionFlow) { a, internet ->
            Triple(a.first, a.second, internet)
        }
            .distinctUntilChanged()

        // The first element comes from the VPN flow and the second from the speed flag,
        // destructured in that order as vpnOrSpeedLow and vpn.
        signalFlow.collect { (vpnOrSpeedLow, vpn, connected) ->
            if (!connected || currentState() is ConnectionStabilitySnackBar.InternetDetectionChanged ||
                currentState() is ConnectionStabilitySnackBar.WaitInternet ||
                currentState() is ConnectionStabilityDialog.NoInternet
            ) {
                sendEffect(
                    if (!connected && isWasConnected) {
                        ConnectionStabilityDetectEffect.InternetStatus(false)
                    } else {
                        // Reached when offline without a previous connection, or when connected
                        // while an internet snack bar or dialog is current, which gives
                        // ConnectionChecked(true).
                        ConnectionStabilityDetectEffect.ConnectionChecked(connected)
                    }
                )
            } else {
                // have internet
                if (vpnOrSpeedLow || vpn) {
                    // Detected is sent only if a flag is set and isVpnDetected confirms it with
                    // vpnThreshold in milliseconds; otherwise this emission sends no effect.
                    if (vpnDetectionUseCase.isVpnDetected(detectionConfig.vpnThreshold.inWholeMilliseconds)) {
                        sendEffect(
                            ConnectionStabilityDetectEffect.Detected(vpnOrSpeedLow, vpn)
                        )
                    }
                }
            }

            connectionState?.value = if (connected) {
                ConnectionStabilityDetectViewState.ConnectionState.CONNECTED
            } else {
                ConnectionStabilityDetectViewState.ConnectionState.NOT_CONNECTED
            }
        }
    }

    // Completes once the detection flow reports a connection, or returns false on timeout
    suspend fun waitUntilInternetReachable(): Boolean = withTimeoutOrNull(
        detectionConfig.reachabilityTimeout.toJavaDuration()
    ) {
        // takeWhile ends collection at the first true value, so the block returns Unit and the
        // result is true; on timeout withTimeoutOrNull yields null, giving false.
        detectionFlow.takeWhile { !it }.collect()
    } != null

    companion object :
        FeatureFactory<ConnectionStabilityDetectFeature, ConnectionStabilityDetectState> {
        /**
         * Resolved once when the companion is initialized, so every feature built by createFeature
         * shares this component.
         */
        private val component: ConnectionStabilityComponent =
            componentHolder().getComponent(ConnectionStabilityComponent::class)

        override fun createFeature(
            state: ConnectionStabilityDetectState?,
        ): ConnectionStabilityDetectFeature {
            val dependencies = ConnectionStabilityDetectFeature.component
            return ConnectionStabilityDetectFeature(
                vpnDetectionUseCase = dependencies.vpnDetectionUseCase,
                speedUseCase = dependencies.speedUseCase(),
                connectivityObserver = dependencies.connectivityObserver(),
                internetDetectionUseCase = dependencies.internetDetectionUseCase
            )
        }
    }
}
