package metrics

import com.vk.core.utils.newtork.NetworkType
import com.vk.stat.scheme.SchemeStat.TypeNetworkCommon

/**
 * The network and proxy state that the statistics of a request are reported with. Each setter
 * returns the record; what is not set keeps its last value.
 */
class NetStatRecord {

    private var type: NetworkType? = null
    private var generation: Int = 0
    private var proxyModeValue: TypeNetworkCommon.VkProxyMode = TypeNetworkCommon.VkProxyMode.OFF
    private var streamConfigValue: String? = null
    private var statType: TypeNetworkCommon.NetworkType = TypeNetworkCommon.NetworkType.UNKNOWN
    private var background: Boolean = false
    private var metered: Boolean = false
    private var roaming: Boolean = false

    fun networkType(type: NetworkType): NetStatRecord = apply { this.type = type }

    fun networkGeneration(generation: Int): NetStatRecord = apply { this.generation = generation }

    fun proxy(mode: TypeNetworkCommon.VkProxyMode): NetStatRecord = apply { proxyModeValue = mode }

    fun proxyMode(): TypeNetworkCommon.VkProxyMode = proxyModeValue

    fun streamConfig(label: String?): NetStatRecord = apply { streamConfigValue = label }

    fun streamConfigLabel(): String? = streamConfigValue

    /** Sets the network type the statistics report. */
    fun format(type: TypeNetworkCommon.NetworkType): NetStatRecord = apply { statType = type }

    fun statNetworkType(): TypeNetworkCommon.NetworkType = statType

    fun foreground(flag: Boolean): NetStatRecord = apply { background = flag }

    fun foregroundFlag(): Boolean = background

    fun isMetered(): Boolean = metered

    fun isRoaming(): Boolean = roaming
}
