/*
 * Defines the closed set of telephony and connectivity events that NetworkStateObserver publishes,
 * each carrying the arguments of the callback that produced it.
 */
package com.vk.elsalio.observers

import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.SignalStrength

internal sealed class NetworkEvent {
    data class DataConnectionChanged(val state: Int, val networkType: Int) : NetworkEvent()

    data class CellInfoChanged(val cellInfo: List<CellInfo>) : NetworkEvent()

    data class CellLocationChanged(val location: CellLocation?) : NetworkEvent()

    data class SignalStrengthChanged(val signalStrength: SignalStrength?) : NetworkEvent()

    data class MobileConnectivityUpdated(val isConnected: Boolean) : NetworkEvent()
}
