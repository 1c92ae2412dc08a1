package com.vk.tv.data.network.video

import com.vk.tv.domain.model.media.container.TvMediaContainerLink

/**
 * Контракт "ссылки" для последующей выборки из сервиса (например, на следующую страницу)
 */
interface VideoLink : TvMediaContainerLink
