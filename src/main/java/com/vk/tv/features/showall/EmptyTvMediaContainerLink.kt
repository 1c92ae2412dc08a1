/*
 * A parcelable container link object that carries no data.
 */
package com.vk.tv.features.showall

import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import kotlinx.parcelize.Parcelize

@Parcelize
internal object EmptyTvMediaContainerLink : TvMediaContainerLink
