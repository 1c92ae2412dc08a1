package com.vk.tv.data.network.video

import tv.media.CatalogEntry

/**
 * Контракт "ссылки" для последующей выборки из сервиса (например, на следующую страницу)
 */
interface VideoLink : CatalogEntry
