package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.vk.tv.TvStrings
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaHelper

@Composable
fun TvMediaUpHelper(
    modifier: Modifier = Modifier,
    focused: Boolean = false
) {
    // Reuses the auth button look with the up-arrow icon; focus is supplied by the caller, not
    // tracked here.
    TvMediaHelper(
        text = stringResource(TvStrings.mediaUpHelperText),
        icon = TvMediaUpHelperSingletons.content,
        modifier = modifier,
        focused = focused
    )
}
