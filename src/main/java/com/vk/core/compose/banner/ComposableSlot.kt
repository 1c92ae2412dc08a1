/*
 * Defines a slot that renders itself with a caller-supplied Modifier, plus two sub-interfaces that
 * mark empty and placeholder slots.
 */
package com.vk.core.compose.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Компонуемый слот.
 */
interface ComposableSlot {

    /**
     * Отрисовать.
     */
    @Composable
    fun render(modifier: Modifier)

    /**
     * Пустой слот.
     */
    interface EmptySlot : ComposableSlot {
        // An empty companion still lets extension functions be declared on it and called as
        // EmptySlot.name().
        companion object
    }

    /**
     * Слот-заглушка.
     */
    interface PlaceholderSlot : ComposableSlot {
        companion object
    }
}
