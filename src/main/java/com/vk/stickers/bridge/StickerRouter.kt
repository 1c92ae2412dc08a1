/*
 * Declares StickerRouter as an empty interface with nothing to implement.
 */
package com.vk.stickers.bridge

interface StickerRouter {
}
