/*
 * Supplies StatsTracker with device data: the user agent, fixed color and root values, free space
 * for storage indexes 0 and 1, and a device name.
 */
package app.tracking

import android.os.Build
import com.vk.core.files.FileStorage
import com.vk.core.network.NetworkManager
import com.vk.core.util.DeviceUtils
import com.vk.stat.StatsTracker

class BannerItem : StatsTracker {
    override fun userAgent(): String = NetworkManager.getInstance().config().clientInfo().userAgent()

    override fun deviceColor(): String = "space_gray"

    override fun isRooted(): Boolean = false

    override fun storageInfo(): StatsTracker.StorageInfo {
        val secondary = FileStorage.availableBytes(1)
        val primary = FileStorage.availableBytes(0)
        return StatsTracker.StorageInfo(primary, secondary, 0L, 0L, 0L)
    }

    /**
     * Emulators get MANUFACTURER and ID joined by an underscore, and other devices get BRAND
     * alone.
     */
    override fun deviceName(): String = if (DeviceUtils.isEmulator()) Build.MANUFACTURER + "_" + Build.ID else Build.BRAND
}
