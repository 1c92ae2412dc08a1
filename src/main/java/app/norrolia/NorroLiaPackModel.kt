/*
 * Immutable sticker pack data whose pack id is its id field; lastSyncTime defaults to construction
 * time in epoch milliseconds.
 */
package app.norrolia

import com.vk.dto.common.id.UserId
import com.vk.dto.stickers.StickerPackItem
import com.vk.dto.stickers.ugc.NorroLiaModel

data class NorroLiaPackModel(
    val ownerId: UserId,
    val id: Long,
    val stickers: List<NorroLiaModel>,
    val hash: String,
    val editParams: UgcPackEditData? = null,
    val lastSyncTime: Long = System.currentTimeMillis(),
) : StickerPackItem {

    override fun packId() = id
}
