package reef.model

import com.vk.elsalio.dto.network.ReefMobileNetworkDataState
import com.vk.elsalio.dto.network.ReefNetworkType
import reef.info.CellData
import reef.info.CellInfo2

/** The state of the network connection, the cells around and the traffic counters. */
data class NetworkState(
    val networkType: ReefNetworkType,
    val networkType2: Int?,
    val networkDataType: Int?,
    val networkSubtype: Int?,
    val simOperator: String?,
    val networkOperator: String?,
    val isRoaming: Boolean,
    val dataState: ReefMobileNetworkDataState,
    val cellsData: List<CellData>,
    val mobileTrafficBytes: Long?,
    val mobileTrafficDeltaBytes: Long?,
    val wifiTrafficBytes: Long?,
    val wifiTrafficDeltaBytes: Long?,
    val eventTrafficBytes: Long?,
    val eventTrafficDeltaBytes: Long?,
    val primaryCellInfos: List<CellInfo2>,
    val secondaryCellInfos: List<CellInfo2>,
    val cellInfos: List<CellInfo2>,
    val networkHasCellularTransport: Boolean?,
    val networkHasWifiTransport: Boolean?,
    val networkDownBandwidth: Int?,
    val networkSignalStrength: Int?,
    val networkOperatorName: String?,
    val networkSignalLevels: List<Int>?,
    val networkIsVPN: Boolean,
)
