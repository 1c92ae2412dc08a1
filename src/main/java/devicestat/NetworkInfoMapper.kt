package devicestat

import com.vk.stat.scheme.SchemeStat.TypeNetworkCommon

/**
 * The network type as the media statistics name it.
 */
object NetworkInfoMapper {

    @JvmStatic
    fun toNetworkInfo(type: TypeNetworkCommon.NetworkType): String = type.name.lowercase()
}
