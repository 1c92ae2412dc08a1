/*
 * Keeps one RightImpl per call site across recompositions. The initial arguments only build it,
 * and every call then overwrites all five slots, so passing null on a later call removes that
 * part.
 */
package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable

@Composable
fun Cell.Right.Companion.remember(
    first: Cell.Right.RightAction? = null,
    second: Cell.Right.RightSecond? = null,
    extraAction: Cell.Right.ExtraAction? = null,
    third: Cell.Right.RightChevron? = null,
    fourth: Cell.Right.RightItem? = null,
): Cell.Right {
    val right = androidx.compose.runtime.remember {
        RightImpl(first, second, extraAction, third, fourth)
    }
    right.apply {
        this.first = first
        this.second = second
        this.extraAction = extraAction
        this.third = third
        this.fourth = fourth
    }
    return right
}
