/*
 * Returns the w_2 that focusMap holds under FocusKey.of(focusIndex), where focusIndex is fixed at
 * construction. When requesterFor gives null, the result of w_2.b_5.b() is returned instead.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.ui.focus.d_2
import androidx.compose.ui.focus.w_2
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterMap

internal class FocusIndexLookup(
    private val focusMap: FocusRequesterMap,
    private val focusIndex: Int
) : Function1<d_2, w_2> {
    override fun invoke(key: d_2): w_2 = focusRequesterForIndex(key.o())

    private fun focusRequesterForIndex(index: Int): w_2 =
        focusMap.requesterFor(FocusKey.of(focusIndex)) ?: w_2.b_5.b()
}
