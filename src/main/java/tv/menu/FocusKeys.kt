/*
 * Builds the string focus keys for the menu's left list, right list, root and retry targets
 * through stringFocusKey.
 */
package tv.menu

import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.stringFocusKey

object FocusKeys {

    fun leftListFocus(): FocusKey = stringFocusKey("left_list")

    fun rightListFocus(): FocusKey = stringFocusKey("right_List")

    fun rootFocus(): FocusKey = stringFocusKey("root")

    fun retryFocus(): FocusKey = stringFocusKey("retry")
}
