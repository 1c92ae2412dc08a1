package com.vk.tv.utils

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec

/**
 * Scrolling for d-pad lists: an item that takes focus is brought to parentFraction of the
 * container (a third by default), or to the end when that would leave it cut off there.
 */
@OptIn(ExperimentalFoundationApi::class)
fun tvBringIntoViewSpec(parentFraction: Float = 0.3f): BringIntoViewSpec =
    object : BringIntoViewSpec {
        override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
            val pivot = parentFraction * containerSize
            val target = if (size <= containerSize && containerSize - pivot < size) containerSize - size else pivot
            return offset - target
        }
    }
