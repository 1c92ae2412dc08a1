package com.vk.core.compose.placeholder

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The bottom slot of a placeholder: its buttons, the primary one above the secondary one.
 */
interface Bottom {

    @Composable
    fun Content(modifier: Modifier)

    /** One button of the bottom slot. */
    interface BottomButton {

        @Composable
        fun Content(modifier: Modifier)

        companion object BottomButtonScope
    }
}
