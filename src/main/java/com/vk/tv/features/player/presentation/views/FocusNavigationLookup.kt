package com.vk.tv.features.player.presentation.views

import androidx.compose.ui.focus.d_2
import androidx.compose.ui.focus.w_2

internal class FocusNavigationLookup(
    private val isShowSaveSpeedControl: Boolean,
    private val speedFocusRequester: w_2
) : Function1<d_2, w_2> {
    override fun invoke(key: d_2): w_2 = focusRequesterForKey(key.o())

    /**
     * d_2.b.g() and d_2.b.h() give w_2.b_5.a(); d_2.b.a() reaches speedFocusRequester only while
     * isShowSaveSpeedControl is true.
     */
    private fun focusRequesterForKey(index: Int): w_2 =
        when {
            d_2.l(index, d_2.b.g()) ||
                d_2.l(index, d_2.b.h()) -> w_2.b_5.a()

            d_2.l(index, d_2.b.a()) ->
                if (isShowSaveSpeedControl) speedFocusRequester else w_2.b_5.a()

            else -> w_2.b_5.b()
        }
}
