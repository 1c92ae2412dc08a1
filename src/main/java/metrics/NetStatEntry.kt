package metrics

import com.vk.net.stat.metric.NetStatSource
import com.vk.stat.scheme.SchemeStat.TypeNetworkImagesItem

/**
 * The network statistics of one media (image or audio) load: who loaded it, when, how much, over
 * what, with which result, and the statistics limit it counts against.
 */
data class NetStatEntry(
    val from: String,
    val timeStartMs: Long,
    val streamSize: Long,
    val mediaSize: Int,
    val immediatelyInMem: Boolean,
    val protocol: TypeNetworkImagesItem.Protocol?,
    val uri: String,
    val code: Int,
    val attempt: Int,
    val networkType: String,
    val src: NetStatSource,
    val statId: Int,
)
