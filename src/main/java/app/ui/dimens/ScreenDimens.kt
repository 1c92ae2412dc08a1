/*
 * Holds shared pixel sizes, converted from dp when the companion is first used, along with a
 * default provider built from ScreenDimensAccessor and a private per-view size map.
 */
package app.ui.dimens

import android.view.View
import com.vk.core.util.DefaultValueWeakMap
import com.vk.core.util.Screen

class ScreenDimens {

    companion object {
        val defaultProvider: DefaultProvider = ScreenDimensAccessor()

        val defaultWidth = Screen.dp(350)
        val defaultHeight = Screen.dp(260)

        val headerHeight = Screen.dp(48)

        // Weak per-view values, 0 when a view has no entry.
        private val viewSizeCache = DefaultValueWeakMap<View, Int>(0)
    }

    interface DefaultProvider
}
