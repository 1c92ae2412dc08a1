package com.vk.core.compose.component.defaults

/**
 * How a button is drawn: filled (Primary, Secondary, Tertiary), outlined or as a link.
 */
enum class ButtonStyle {
    Primary, Secondary, Tertiary, Outline, Link,
}
