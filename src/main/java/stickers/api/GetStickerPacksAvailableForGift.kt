/*
 * Asks for the ids of sticker packs that can be gifted to the given user and returns them as a
 * list of Ints.
 */
package stickers.api

import com.vk.api.request.rx.RxApiRequest
import com.vk.core.extensions.toIntList
import com.vk.dto.common.id.UserId
import org.json.JSONObject

class GetStickerPacksAvailableForGift(
        id: UserId
) : RxApiRequest<List<Int>>("store.getStickerPacksAvailableForGift") {
    init {
        addUserIdParam("user_id", id)
    }

    /**
     * The elvis fallback turns a null from toIntList into an empty list, so parse never returns
     * null.
     */
    override fun parse(json: JSONObject) =
            json.optJSONArray("response").toIntList() ?: emptyList<Int>()
}
