/*
 * Holds one app start's method, start type, timestamp and elapsed value.
 */
package stat.appstart

import com.vk.stat.AppStartReporter
import com.vk.stat.scheme.SchemeStat

class AppStartInfo(
    val method: AppStartReporter.StartMethod,
    val type: SchemeStat.TypeAppStarts.StartType,
    val timestamp: Long,
    val elapsed: Long
)
