package com.vk.core.compose.component.defaults

/**
 * Regular buttons are taller than compact ones at every size.
 */
enum class ButtonSizeType {
    Regular, Compact,
}
