/*
 * Describes a switch's thumb and track colors as raw Long values, including two disabled-state
 * colors.
 */
package com.vk.core.compose.component.defaults

interface SwitchColors {
    val uncheckedThumbColor: Long
    val checkedThumbColor: Long

    val uncheckedTrackColor: Long

    val checkedTrackColor: Long

    val disabledCheckedThumbColor: Long

    val disabledUncheckedTrackColor: Long
}
