/*
 * Keeps one remembered LeftImpl per call site and writes the latest main and extra into it on each
 * call, so its content updates without recreating it.
 */
@file:JvmName("LeftImplKt")

package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable

@ExperimentalVkCellComponentApi
@Composable
@NonRestartableComposable
internal fun Cell.Left.LeftFactory.remember(
    main: Cell.Left.Main,
    extra: Cell.Left.LeftAddon? = null,
): Cell.Left {
    return androidx.compose.runtime.remember {
        LeftImpl(main, extra)
    }.apply {
        this.main = main
        this.extra = extra
    }
}
