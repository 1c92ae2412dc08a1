/*
 * Shows a helper tile by handing TvMediaHelper a localized label, the shared content lambda from
 * TvAuthHelperSingletons, the caller's modifier and the focus flag, in that order.
 */
package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.vk.tv.TvStrings
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaHelper

@Composable
fun TvAuthHelper(focused: Boolean, modifier: Modifier = Modifier) {
    // The label comes from TvStrings.authHelperText; focus styling is handled by TvMediaHelper.
    TvMediaHelper(
        stringResource(TvStrings.authHelperText),
        TvAuthHelperSingletons.content,
        modifier,
        focused
    )
}
