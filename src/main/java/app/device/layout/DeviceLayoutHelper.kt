/*
 * Returns true only when the build enables tablet layout and Screen reports a tablet.
 */
package app.device.layout

import android.content.Context
import com.vk.core.apps.BuildInfo
import com.vk.core.util.Screen

class DeviceLayoutHelper {

    companion object {
        fun isTabletLandscape(context: Context) =
            BuildInfo.isTabletLayoutEnabled() && Screen.isTablet(context)

    }
}
