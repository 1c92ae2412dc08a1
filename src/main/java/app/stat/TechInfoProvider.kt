/*
 * Single-method contract that returns a MobileOfficialAppsCoreDeviceStat.ShortTechInfo record.
 */
package app.stat

import com.vk.stat.scheme.MobileOfficialAppsCoreDeviceStat

interface TechInfoProvider {
    fun getShortTechInfo(): MobileOfficialAppsCoreDeviceStat.ShortTechInfo
}
