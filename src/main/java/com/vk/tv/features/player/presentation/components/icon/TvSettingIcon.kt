package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.tv.TvStrings
import icons.GeneratedIcons

/**
 * The settings button's icon of the player controls, in the same 42dp box as the bug report icon.
 */
@Composable
fun TvSettingIcon(
    enabled: Boolean,
    focused: Boolean,
    modifier: Modifier = Modifier,
) {
    TvControlIcon(
        focused = focused,
        painter = GeneratedIcons.SettingsOutline28,
        modifier = Modifier.size(42.dp).padding(10.5.dp).then(modifier),
        enabled = enabled,
        contentDescription = stringResource(TvStrings.settings),
    )
}
