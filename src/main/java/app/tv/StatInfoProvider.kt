/*
 * Reports app start data: storage sizes, the network host as source and the theme name as
 * referrer; reporting is off.
 */
package app.tv

import com.vk.core.files.FileUtils
import com.vk.core.network.NetworkManager
import com.vk.core.ui.themes.ThemeUtils
import com.vk.stat.AppStartSource

class StatInfoProvider : AppStartSource {

    override fun getStorageSize(): AppStartSource.StorageSize {
            val external = FileUtils.getStorageSize(1)
            val internal = FileUtils.getStorageSize(0)
            // Internal goes first although it is read second, and the last three sizes are always
            // zero.
            return AppStartSource.StorageSize(internal, external, 0L, 0L, 0L)
    }

    override fun getSource(): String =
        NetworkManager.getClient().getConfig().getHost()

    override fun isReportEnabled(): Boolean = false

    override fun getReferrer(): String = ThemeUtils.currentTheme().themeName

}
