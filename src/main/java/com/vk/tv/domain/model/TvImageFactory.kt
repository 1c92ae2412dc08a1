package com.vk.tv.domain.model

import tv.TvSize

/**
 * Public entry points, since both image classes are internal.
 */
fun ofSingle(url: TvUrl): TvImage = TvSingleImage(url)
fun ofMulti(images: List<Pair<TvSize, TvUrl>>): TvImage = TvMultiImage(images)
