/*
 * Reads the recorded launcher icon change from the "__launcher_icon_change__" preferences as a
 * from/to pair, then clears that store.
 */
package app.launcher

import com.vk.core.extensions.clearPrefs
import com.vk.core.preference.Preference

class LauncherIconStore : LauncherIconSource {
    override fun readChange(): Pair<String, String> {
        val from = Preference.getString("__launcher_icon_change__", "__from_launcher_name__", "")
        val to = Preference.getString("__launcher_icon_change__", "__to_launcher_name__", "")
        // Both values are read before the clear, so each recorded change is returned once and
        // later calls see only the defaults.
        Preference.getPrefs("__launcher_icon_change__").clearPrefs()
        return Pair(from, to)
    }

    companion object
}
