/*
 * Defines a sealed event set: one shared singleton value, plus placeholders that each compare by
 * identity.
 */
package com.vk.tv.features.catalog.grid.presentation

sealed interface GridEvent {
    object Instance : GridEvent

    class Placeholder : GridEvent
}
