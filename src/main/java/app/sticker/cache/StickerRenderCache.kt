/*
 * Cache contract: builds a string key from an item, width and quad flag, and exposes the LruCache
 * of renders that the key indexes.
 */
package app.sticker.cache

import android.util.LruCache
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerRender

interface StickerRenderCache {
    fun keyFor(item: StickerItem, width: Int, isQuad: Boolean): String
    fun getRenderCache(): LruCache<String, StickerRender>
}
