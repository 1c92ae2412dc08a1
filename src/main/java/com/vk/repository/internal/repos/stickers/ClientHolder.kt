/*
 * Holds one sticker render cache, exposed read-only as renderCache.
 */
package com.vk.repository.internal.repos.stickers

import app.sticker.cache.StickerRenderCache

class ClientHolder(val renderCache: StickerRenderCache) {
}
