/*
 * Immutable player feature flags. By default, the default time bar, UI adjustment, next-chapter
 * caching and open-URI handling are on.
 */
package com.vk.movika.sdk.base

data class Config(
    val isDebugMode: Boolean = false,
    val isLocalVideoContent: Boolean = false,
    val isShowDefaultTimeBar: Boolean = true,
    val isAdjustUIToContent: Boolean = true,
    val shouldCacheInitialPartsOfNextChapters: Boolean = true,
    val enableFastForwardUI: Boolean = false,
    val enableGraph: Boolean = false,
    val handleOpenURIEvents: Boolean = true,
)
