package com.vk.tv.features.player.presentation.views

import androidx.compose.ui.focus.d_2
import androidx.compose.ui.focus.w_2

internal class ColumnBackFocusLookup(
    private val columnFocusRequester: w_2,
    private val backSettingsFocusRequester: w_2
) : Function1<d_2, w_2> {
    override fun invoke(key: d_2): w_2 = focusRequesterForDirection(key.o())

    /**
     * d_2.b.h() leads to the column, d_2.b.d() to back settings; any other key gives w_2.b_5.a().
     */
    private fun focusRequesterForDirection(index: Int): w_2 =
        when {
            d_2.l(index, d_2.b.h()) -> columnFocusRequester
            d_2.l(index, d_2.b.d()) -> backSettingsFocusRequester
            else -> w_2.b_5.a()
        }
}
