package store

import app.install.source.InstallerDetector
import com.vk.core.util.AppContextHolder

/**
 * Tells which package installed the app.
 */
class StoreSource {

    /**
     * The installer's package name, or an empty string when none is known.
     */
    fun packageName(): String = InstallerDetector.getInstallerPackage(AppContextHolder.context).orEmpty()

    companion object {
        val instance = StoreSource()
    }
}
