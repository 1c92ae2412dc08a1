package com.vk.core.compose.cell.content

/**
 * Marks the parts of the cell component whose API may still change; using them asks for an opt-in.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalVkCellComponentApi
