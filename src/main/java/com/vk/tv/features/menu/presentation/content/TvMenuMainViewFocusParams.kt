/*
 * Holds two mutable Compose states, each storing a selected FocusKey, one for the left side and
 * one for the right.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.runtime.MutableState
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

internal data class TvMenuMainViewFocusParams(
    val leftSelectedKey: MutableState<FocusKey>,
    val rightSelectedKey: MutableState<FocusKey>,
)
