/*
 * Placeholder playlist item holding a container link, inherits non-parcelable behaviour.
 */
package com.vk.tv.presentation.model

import com.vk.tv.domain.model.media.container.TvMediaContainerLink

open class TvPlaylistLoader(val link: TvMediaContainerLink) : TvMediaLoader()
