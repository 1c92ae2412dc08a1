/*
 * Lists the two sizes a super app widget can take.
 */
package com.vk.superapp.ui.widgets

public enum class SuperAppWidgetSize {
    REGULAR,
    COMPACT
}
