/*
 * Boolean store.removeStickersFromFavorite request that sends one id under sticker_ids.
 */
package stickers.api

import com.vk.api.request.rx.BooleanRequest

class RemoveStickersFromFavorite(stickerId: Int) : BooleanRequest("store.removeStickersFromFavorite") {
    init {
        addIntParam("sticker_ids", stickerId)
    }
}
