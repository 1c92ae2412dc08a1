/*
 * Turns platform network state into reef's types. networkType() classifies the active connection
 * by first mapping type and subtype through networkType(type, subtype) and mobileNetworkType, then
 * grouping the mobile results into 2G, 3G and 4G. SIM, cell and Wi-Fi reads check a permission
 * first and return an empty list when it is missing or a SecurityException is thrown. read builds
 * one CellInfo2 per modem cell, stamped with the time of the read. The class holds no mutable
 * state of its own.
 */
package com.vk.elsalio.utils

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.TrafficStats
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.SignalStrength
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.vk.elsalio.ReefConfig
import com.vk.elsalio.dto.network.ReefMobileNetworkDataState
import com.vk.elsalio.dto.network.ReefNetworkType
import reef.info.CellData
import reef.info.CellInfo2
import reef.info.ReefTrackInfo

/**
 * Reads the connection type, the radio cells, the SIM codes, the Wi-Fi scan and the traffic
 * counters from the platform services. A missing service or permission gives an empty answer.
 */
@SuppressLint("MissingPermission")
class ReefNetworkUtil internal constructor(
    private val permissions: PermissionChecker,
    private val config: ReefConfig,
    private val subscriptionManager: SubscriptionManager?,
    private val connectivityManager: ConnectivityManager?,
    private val telephonyManager: TelephonyManager?,
) {

    /** The coarse kind of the active connection, used to file lost snapshots. */
    enum class NetworkType {
        /**
         * Returned when there is no connectivity manager, no active network, or one that is not
         * connected.
         */
        OFFLINE,
        WIFI,
        CELLULAR_2G,
        CELLULAR_3G,
        CELLULAR_4G,
        /**
         * A mobile connection whose subtype maps to UNKNOWN or OTHER; for example
         * NETWORK_TYPE_HSPA is not listed in mobileNetworkType, so it gives OTHER there and lands
         * here.
         */
        CELLULAR_UNKNOWN,
        /**
         * Any connected network whose type is neither Wi-Fi nor mobile.
         */
        OTHER,
    }

    /**
     * A null manager and a missing active network both read as not connected.
     */
    fun isConnected(): Boolean = connectivityManager?.activeNetworkInfo?.isConnected == true

    fun networkType(): NetworkType {
        val info = connectivityManager?.activeNetworkInfo
        if (info == null || !info.isConnected) return NetworkType.OFFLINE
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
            // The subtype goes through the same mapping as the two-argument overload, so both
            // views of a mobile network agree.
            ConnectivityManager.TYPE_MOBILE -> when (networkType(info.type, info.subtype)) {
                // Plain CDMA counts as 2G, while its EVDO revisions count as 3G.
                ReefNetworkType.GPRS, ReefNetworkType.EDGE, ReefNetworkType.CDMA -> NetworkType.CELLULAR_2G
                ReefNetworkType.CDMAEVDOREV0, ReefNetworkType.CDMAEVDOREVA, ReefNetworkType.CDMAEVDOREVB,
                ReefNetworkType.WCDMA_UMTS, ReefNetworkType.HSDPA, ReefNetworkType.HSUPA,
                ReefNetworkType.EHRPD -> NetworkType.CELLULAR_3G
                ReefNetworkType.LTE -> NetworkType.CELLULAR_4G
                else -> NetworkType.CELLULAR_UNKNOWN
            }
            else -> NetworkType.OTHER
        }
    }

    /**
     * Maps a ConnectivityManager type and a TelephonyManager subtype; -1 (no network) is UNKNOWN.
     */
    fun networkType(type: Int, subtype: Int): ReefNetworkType = when (type) {
        -1 -> ReefNetworkType.UNKNOWN
        ConnectivityManager.TYPE_WIFI -> ReefNetworkType.WIFI
        // Only the mobile type looks at the subtype; for Wi-Fi and other types it is ignored.
        ConnectivityManager.TYPE_MOBILE -> mobileNetworkType(subtype)
        else -> ReefNetworkType.OTHER
    }

    /**
     * Maps each listed radio technology one to one; any code not listed, such as NR, gives OTHER.
     */
    private fun mobileNetworkType(subtype: Int): ReefNetworkType = when (subtype) {
        TelephonyManager.NETWORK_TYPE_GPRS -> ReefNetworkType.GPRS
        TelephonyManager.NETWORK_TYPE_EDGE -> ReefNetworkType.EDGE
        TelephonyManager.NETWORK_TYPE_CDMA -> ReefNetworkType.CDMA
        TelephonyManager.NETWORK_TYPE_EVDO_0 -> ReefNetworkType.CDMAEVDOREV0
        TelephonyManager.NETWORK_TYPE_EVDO_A -> ReefNetworkType.CDMAEVDOREVA
        TelephonyManager.NETWORK_TYPE_EVDO_B -> ReefNetworkType.CDMAEVDOREVB
        TelephonyManager.NETWORK_TYPE_UMTS -> ReefNetworkType.WCDMA_UMTS
        TelephonyManager.NETWORK_TYPE_HSDPA -> ReefNetworkType.HSDPA
        TelephonyManager.NETWORK_TYPE_HSUPA -> ReefNetworkType.HSUPA
        TelephonyManager.NETWORK_TYPE_EHRPD -> ReefNetworkType.EHRPD
        TelephonyManager.NETWORK_TYPE_LTE -> ReefNetworkType.LTE
        // The platform's own unknown code stays apart from OTHER, so a modem reporting no
        // technology is not mixed with an unlisted one.
        TelephonyManager.NETWORK_TYPE_UNKNOWN -> ReefNetworkType.UNKNOWN
        else -> ReefNetworkType.OTHER
    }

    /**
     * A null argument or any code not listed here reads as DATA_UNKNOWN.
     */
    fun mobileDataState(state: Int?): ReefMobileNetworkDataState = when (state) {
        TelephonyManager.DATA_DISCONNECTED -> ReefMobileNetworkDataState.DATA_DISCONNECTED
        TelephonyManager.DATA_CONNECTING -> ReefMobileNetworkDataState.DATA_CONNECTING
        TelephonyManager.DATA_CONNECTED -> ReefMobileNetworkDataState.DATA_CONNECTED
        TelephonyManager.DATA_SUSPENDED -> ReefMobileNetworkDataState.DATA_SUSPENDED
        else -> ReefMobileNetworkDataState.DATA_UNKNOWN
    }

    /** The country and network codes of each active SIM; needs the phone state permission. */
    @Suppress("DEPRECATION")
    fun cellsData(): List<CellData> {
        // The permission check lets the common no-permission case return without calling the
        // service; the catch still covers a permission revoked between the check and the call.
        if (subscriptionManager == null || !permissions.hasPhoneStatePermission()) return emptyList()
        return try {
            // A null list becomes empty. mcc and mnc are integer getters, so a leading zero is
            // lost: an MNC of 01 is written as "1".
            subscriptionManager.activeSubscriptionInfoList.orEmpty().map {
                CellData(mcc = it.mcc.toString(), mnc = it.mnc.toString())
            }
        } catch (e: SecurityException) {
            emptyList()
        }
    }

    /** All cells the modem reports; needs location access. */
    fun cellInfos(telephonyManager: TelephonyManager?): List<CellInfo2> {
        // Uses its argument, not the constructor's manager, to list cells, while read still takes
        // the operator name from the constructor's manager.
        if (telephonyManager == null || !permissions.isLocationAllowed()) return emptyList()
        return try {
            // Each cell is stamped with the time of its own read, so cells in one list can differ
            // by a few milliseconds.
            telephonyManager.allCellInfo.orEmpty().map { toCellInfo2(it) }
        } catch (e: SecurityException) {
            emptyList()
        }
    }

    /**
     * Both counters are cumulative since boot; where the platform lacks them each returns
     * TrafficStats.UNSUPPORTED (-1), so the sum can be -2.
     */
    fun mobileBytes(): Long = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes()

    /**
     * Counts all non-mobile traffic as Wi-Fi: 10,000 total bytes with 3,000 mobile gives 7,000.
     */
    fun wifiBytes(): Long =
        TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes() - mobileBytes()

    /** The level, 0 to 4, of each radio in the signal strength. */
    fun signalLevels(strength: SignalStrength): List<Int> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q each radio in the reading gives its own entry, so LTE plus NR gives
            // two levels; earlier versions give one combined level.
            strength.cellSignalStrengths.map { it.level }
        } else {
            listOf(strength.level)
        }

    /**
     * The networks of the last scan, or of the manager's own results when none were handed in.
     * The signal level runs from 0 to 1.
     */
    @Suppress("DEPRECATION")
    fun scanNetworks(wifiManager: WifiManager, scanResults: List<ScanResult>?): List<ReefTrackInfo> {
        // A non-null list, even an empty one, is used as given; only null falls back to the
        // manager's results, and a SecurityException there gives an empty list.
        val results = scanResults ?: try {
            wifiManager.scanResults.orEmpty()
        } catch (e: SecurityException) {
            emptyList()
        }
        // The level is bucketed into SIGNAL_LEVELS steps, 0 to 4, then divided by 4: bucket 3
        // gives 0.75, the top bucket 1.0.
        return results.map {
            ReefTrackInfo(
                bssid = it.BSSID,
                frequency = it.frequency,
                signalLevel = WifiManager.calculateSignalLevel(it.level, SIGNAL_LEVELS) / (SIGNAL_LEVELS - 1f),
            )
        }
    }

    /** A cell reading as first seen. */
    fun toCellInfo2(cell: CellInfo): CellInfo2 = read(cell)

    /** A newer reading of a cell that is already tracked. */
    fun normalize(cell: CellInfo): CellInfo2 = read(cell)

    /**
     * Serves both toCellInfo2 and normalize, so a first reading and a later one of the same cell
     * are built the same way.
     */
    @Suppress("DEPRECATION")
    private fun read(cell: CellInfo): CellInfo2 {
        // The wall-clock time of this call, not the cell's own timestamp.
        val timestamp = System.currentTimeMillis()
        // Read once per cell; null when there is no manager.
        val operator = telephonyManager?.networkOperatorName
        // GSM cells are filed as EDGE and WCDMA cells as WCDMA_UMTS. LTE rssi is filled only from
        // Android Q and is null before it. CDMA gets channel 0, and any other cell kind, such as
        // NR, keeps only the registered flag with zero ids and null signal values.
        return when (cell) {
            is CellInfoLte -> CellInfo2(
                networkType = ReefNetworkType.LTE,
                registered = cell.isRegistered,
                cellId = cell.cellIdentity.ci.toLong(),
                areaCode = cell.cellIdentity.tac,
                channel = cell.cellIdentity.earfcn,
                operatorName = operator,
                rssi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) cell.cellSignalStrength.rssi else null,
                rsrp = cell.cellSignalStrength.rsrp,
                rsrq = cell.cellSignalStrength.rsrq,
                snr = cell.cellSignalStrength.rssnr,
                cqi = cell.cellSignalStrength.cqi,
                timestamp = timestamp,
            )
            is CellInfoWcdma -> CellInfo2(
                networkType = ReefNetworkType.WCDMA_UMTS,
                registered = cell.isRegistered,
                cellId = cell.cellIdentity.cid.toLong(),
                areaCode = cell.cellIdentity.lac,
                channel = cell.cellIdentity.uarfcn,
                operatorName = operator,
                rssi = cell.cellSignalStrength.dbm,
                rsrp = null,
                rsrq = null,
                snr = null,
                cqi = null,
                timestamp = timestamp,
            )
            is CellInfoGsm -> CellInfo2(
                networkType = ReefNetworkType.EDGE,
                registered = cell.isRegistered,
                cellId = cell.cellIdentity.cid.toLong(),
                areaCode = cell.cellIdentity.lac,
                channel = cell.cellIdentity.arfcn,
                operatorName = operator,
                rssi = cell.cellSignalStrength.dbm,
                rsrp = null,
                rsrq = null,
                snr = null,
                cqi = null,
                timestamp = timestamp,
            )
            is CellInfoCdma -> CellInfo2(
                networkType = ReefNetworkType.CDMA,
                registered = cell.isRegistered,
                cellId = cell.cellIdentity.basestationId.toLong(),
                areaCode = cell.cellIdentity.networkId,
                channel = 0,
                operatorName = operator,
                rssi = cell.cellSignalStrength.dbm,
                rsrp = null,
                rsrq = null,
                snr = cell.cellSignalStrength.evdoSnr,
                cqi = null,
                timestamp = timestamp,
            )
            else -> CellInfo2(
                networkType = ReefNetworkType.OTHER,
                registered = cell.isRegistered,
                cellId = 0L,
                areaCode = 0,
                channel = 0,
                operatorName = operator,
                rssi = null,
                rsrp = null,
                rsrq = null,
                snr = null,
                cqi = null,
                timestamp = timestamp,
            )
        }
    }

    private companion object {
        /**
         * Five buckets, so scanNetworks divides by 4 and its top level is exactly 1.0.
         */
        const val SIGNAL_LEVELS = 5
    }
}
