package com.vk.tv.presentation.common.compose.components.focus

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties

/**
 * Keeps focus from leaving the element to the left or to the right (the directions set to true).
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.blockFocusExit(left: Boolean = false, right: Boolean = false): Modifier = focusProperties {
    if (left) this.left = FocusRequester.Cancel
    if (right) this.right = FocusRequester.Cancel
}
