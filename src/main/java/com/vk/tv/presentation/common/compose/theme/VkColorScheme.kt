/*
 * Extends the base color scheme with a focus-state scheme, TV button, focus, player and controls
 * groups, and updateFrom for changing an existing scheme in place.
 */
package com.vk.tv.presentation.common.compose.theme

import ui.colorscheme.VkColorScheme as BaseVkColorScheme

public sealed interface VkColorScheme : BaseVkColorScheme {
    public val focusedScheme: VkTvFocusedColorScheme

    public override val button: VkTvButtonColors

    public val focus: VkTvFocusColors

    public val player: VkTvPlayerColors

    public val controls: VkTvControlsColors

    /**
     * Each read of these three getters builds a new wrapper around this scheme.
     */
    public val main: VkTvMainColors get() = VkTvMainColors(this)

    public val specialAlpha: VkTvSpecialAlphaColors get() = VkTvSpecialAlphaColors(this)

    public val content: VkTvContentGroupColors get() = VkTvContentGroupColors(this)

    public fun updateFrom(scheme: VkColorScheme)
}
