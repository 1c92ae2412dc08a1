/*
 * Two sizes, Small and Medium, that a counter can be drawn at.
 */
package com.vk.core.compose.component.defaults

/**
 * Counter sizes.
 */
enum class CounterSize {
    Small, Medium,
}
