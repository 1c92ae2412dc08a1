/*
 * Boolean store.addStickersToFavorite request that sends one id under the plural sticker_ids key.
 */
package stickers.api

import com.vk.api.request.rx.BooleanRequest

class AddStickersToFavorite(stickerId: Int) : BooleanRequest("store.addStickersToFavorite") {
    init {
        addIntParam("sticker_ids", stickerId)
    }
}
