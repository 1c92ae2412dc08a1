/*
 * Holds six fixed switch colors, set once through the constructor and exposed as read-only
 * SwitchColors properties.
 */
package com.vk.core.compose.component.defaults

class DefaultSwitchColors(
    override val checkedThumbColor: Long,
    override val disabledCheckedThumbColor: Long,
    override val uncheckedThumbColor: Long,
    override val uncheckedTrackColor: Long,
    override val checkedTrackColor: Long,
    override val disabledUncheckedTrackColor: Long,
) : SwitchColors
