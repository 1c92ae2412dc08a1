/*
 * Keeps shared values in a companion object: dialog width and height and spacing in pixels from
 * Screen.dp, a weak map from views to ints that defaults to 0, and a DimensSource instance.
 */
package ui.dimens

import android.view.View
import com.vk.core.util.DefaultValueWeakMap
import com.vk.core.util.Screen

class Dimens {
    companion object {

        val viewIdCache = DefaultValueWeakMap<View, Int>(0)

        @JvmStatic
        val dialogWidth = Screen.dp(350)

        @JvmStatic
        val dialogHeight = Screen.dp(260)

        val spacing = Screen.dp(48)

        val dimensSource: DimensSource = DimensProvider()
    }

    private class DimensProvider : DimensSource

    interface DimensSource
}
