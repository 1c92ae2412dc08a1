package com.vk.tv.presentation.model

/**
 * Look of a block's next-page loader (TvNextFromLoader.TvBlockItemsLoader.style).
 */
enum class TvNextFromLoaderStyle
