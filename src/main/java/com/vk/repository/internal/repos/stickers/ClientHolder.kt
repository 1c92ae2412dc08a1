package com.vk.repository.internal.repos.stickers

import app.sticker.cache.StickerRenderCache as b_2

/**
 * renderCache is fixed at construction and never reassigned.
 */
class ClientHolder(val renderCache: b_2) {
}
