/*
 * Produces the NetStatRecord attached to reported requests, refreshing parts of it on a
 * request-count schedule rather than on every call. All callers share one record and one atomic
 * counter, so nextStat returns the same mutable object each time. Network type and generation are
 * written at a single count, while proxy mode, the stream config label, format and the foreground
 * flag are rewritten periodically. The networkType and proxyMode getters turn the current
 * connection and proxy state into stat enums. Two helpers translate the HTTP client source and the
 * OkHttp protocol into report values.
 */
package com.vk.net.stat

import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_NR
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import com.vk.core.utils.newtork.NetworkInfo
import com.vk.core.utils.newtork.NetworkType
import com.vk.lifecycle.ActivityTracker
import com.vk.net.stat.metric.NetStatSource
import com.vk.stat.scheme.SchemeStat.TypeNetworkCommon
import java.util.concurrent.atomic.AtomicLong
import metrics.NetStatRecord
import okhttp3.Protocol
import streaming.StreamConfig

class NetStatCollector(private val networkInfo: NetworkInfo, private val proxyState: Lazy<StreamConfig>) {

    /**
     * getAndIncrement gives every call a distinct zero-based index, even when calls run
     * concurrently.
     */
    private val requestCounter = AtomicLong(0)
    private val stat = NetStatRecord()

    // Network details are filled on the 128th request, common fields every 512 requests
    fun nextStat() = stat.apply {
        val index = requestCounter.getAndIncrement()
        if (index == 127L) {
            val networkInfo = NetworkInfo.currentState()
            networkType(NetworkType.fromId(networkInfo.typeId()))
            networkGeneration(networkInfo.subtype().id())
            fillCommon(stat)
        }
        // Index 0 is divisible by 512, so the very first call fills the common fields. Because
        // index 127 also refills them, the fills happen at indices 0, 127, 512, 1024 and so on.
        if (index % 512 == 0L) {
            fillCommon(stat)
        }
    }

    private fun fillCommon(record: NetStatRecord) = record.apply {
        proxy(proxyMode)
        // Reads back the mode just written, so the stream config label is set only when the proxy
        // is on.
        if (record.proxyMode() != TypeNetworkCommon.VkProxyMode.OFF) {
            streamConfig(proxyState.value.getLabel())
        }
        format(networkType)
        foreground(ActivityTracker.isBackground)
    }

    val proxyMode: TypeNetworkCommon.VkProxyMode
        get() {
            val proxyState = proxyState.value
            return if (proxyState.isEnabled()) TypeNetworkCommon.VkProxyMode.ON else TypeNetworkCommon.VkProxyMode.OFF
        }

    val networkType: TypeNetworkCommon.NetworkType
        get() {
            val info = NetworkInfo.currentState()
            // Wi-Fi is checked first and then mobile; any other transport reports OTHER.
            return if (info.transport().isWifi()) {
                TypeNetworkCommon.NetworkType.WIFI
            } else if (info.transport().isMobile()) {
                val dataNetwork = info.dataNetworkType()
                // The mobile case is resolved from the TelephonyManager data network type. Codes
                // not listed here, for example NETWORK_TYPE_HSPAP, fall through to UNKNOWN.
                when (dataNetwork) {
                    NETWORK_TYPE_GPRS -> TypeNetworkCommon.NetworkType.GPRS
                    NETWORK_TYPE_EDGE -> TypeNetworkCommon.NetworkType.EDGE
                    NETWORK_TYPE_UMTS -> TypeNetworkCommon.NetworkType.WCDMA_UMTS
                    NETWORK_TYPE_CDMA -> TypeNetworkCommon.NetworkType.CDMA
                    NETWORK_TYPE_EVDO_0 -> TypeNetworkCommon.NetworkType.CDMAEVDOREV0
                    NETWORK_TYPE_EVDO_A -> TypeNetworkCommon.NetworkType.CDMAEVDOREVA
                    NETWORK_TYPE_EVDO_B -> TypeNetworkCommon.NetworkType.CDMAEVDOREVB
                    NETWORK_TYPE_EHRPD -> TypeNetworkCommon.NetworkType.EHRPD
                    NETWORK_TYPE_HSUPA -> TypeNetworkCommon.NetworkType.HSUPA
                    NETWORK_TYPE_HSDPA -> TypeNetworkCommon.NetworkType.HSDPA
                    NETWORK_TYPE_LTE -> TypeNetworkCommon.NetworkType.LTE
                    NETWORK_TYPE_NR -> TypeNetworkCommon.NetworkType.NR
                    else -> TypeNetworkCommon.NetworkType.UNKNOWN
                }
            } else {
                TypeNetworkCommon.NetworkType.OTHER
            }
        }

    /**
     * The when has no else branch, so it compiles only while these three branches cover every
     * NetStatSource value; a new value needs its own mapping here.
     */
    fun toHttpClient(source: NetStatSource): TypeNetworkCommon.HttpClient {
        return when (source) {
            NetStatSource.OKHTTP -> TypeNetworkCommon.HttpClient.OKHTTP
            NetStatSource.OKHTTP_EXECUTOR -> TypeNetworkCommon.HttpClient.OKHTTP_EXEC
            NetStatSource.CRONET -> TypeNetworkCommon.HttpClient.CRONET
        }
    }

    /**
     * Any protocol outside the four listed yield "unknown", including null and H2_PRIOR_KNOWLEDGE.
     */
    fun protocolName(protocol: Protocol?): String {
        return when (protocol) {
            Protocol.HTTP_1_0 -> "http/1.0"
            Protocol.HTTP_1_1 -> "http/1.1"
            Protocol.HTTP_2 -> "h2"
            Protocol.QUIC -> "quic"
            else -> "unknown"
        }
    }

}
