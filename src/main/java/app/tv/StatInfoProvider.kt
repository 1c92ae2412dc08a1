package app.tv

import com.vk.core.files.FileUtils
import com.vk.core.network.NetworkManager
import com.vk.core.ui.themes.ThemeUtils
import com.vk.stat.AppStartSource

class StatInfoProvider : AppStartSource {

    override val storageSize: AppStartSource.StorageSize
        get() {
            val external = FileUtils.getStorageSize(1)
            val internal = FileUtils.getStorageSize(0)
            // Internal is passed before external although external is queried first; the other
            // three sizes are always zero.
            return AppStartSource.StorageSize(internal, external, 0L, 0L, 0L)
        }

    override val source: String
        get() = NetworkManager.client.config().source().value()

    /**
     * Reporting is always off.
     */
    override val isReportEnabled: Boolean
        get() = false

    override val referrer: String?
        get() = ThemeUtils.currentTheme().themeName()

}
