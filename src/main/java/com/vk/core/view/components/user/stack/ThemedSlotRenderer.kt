package com.vk.core.view.components.user.stack

import androidx.compose.runtime.Composable

import com.vk.core.compose.component.IntContent

/**
 * Рендер слотов для контента, который зависит от темы
 */
class ThemedSlotRenderer(private val slot: Int) : IntContent {

    /**
     * Always passes the fixed slot value given at construction.
     */
    @Composable
    override fun Content(set: @Composable (Int) -> Unit) {
        set(slot)
    }
}
