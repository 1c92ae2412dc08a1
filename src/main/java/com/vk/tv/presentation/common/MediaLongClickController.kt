package com.vk.tv.presentation.common

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * Long-click state of a row or grid of media cards: the index of the card held down (-1 for none)
 * and whether the press is still going on, which the cards read to shrink the held one.
 */
class MediaLongClickController(
    val longClickIndex: MutableIntState = mutableIntStateOf(-1),
    val isLongClickPressed: MutableState<Boolean> = mutableStateOf(false),
)
