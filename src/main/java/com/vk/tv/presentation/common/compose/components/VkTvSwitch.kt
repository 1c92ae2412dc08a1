package com.vk.tv.presentation.common.compose.components

import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import com.vk.tv.presentation.common.compose.theme.VkColorScheme as VkTvColors
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@JvmInline
value class VkTvSwitchColors(val theme: VkTvColors) {

    @Composable
    fun switchColors(enabled: Boolean): SwitchColors {
        // Only the checked colors depend on enabled. The unchecked thumb and track are the same in
        // both branches.
        return when (enabled) {
            true -> SwitchDefaults.colors(
                checkedThumbColor = VkTvTheme.colors.icon.checkedThumb,
                checkedTrackColor = VkTvTheme.colors.icon.checkedTrack.copy(alpha = 0.48f),
                uncheckedThumbColor = VkTvTheme.colors.icon.uncheckedThumb,
                uncheckedTrackColor = VkTvTheme.colors.icon.uncheckedTrack.copy(alpha = 0.38f),
            )
            false -> SwitchDefaults.colors(
                checkedThumbColor = VkTvTheme.colors.icon.disabled,
                checkedTrackColor = VkTvTheme.colors.icon.disabled.copy(alpha = 0.48f),
                uncheckedThumbColor = VkTvTheme.colors.icon.uncheckedThumb,
                uncheckedTrackColor = VkTvTheme.colors.icon.uncheckedTrack.copy(alpha = 0.38f),
            )
        }
    }
}
