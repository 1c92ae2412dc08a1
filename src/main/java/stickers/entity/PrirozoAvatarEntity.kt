package stickers.entity

import com.vk.dto.stickers.PrirozoAvatarModel

/** The stored prirozo avatar row. */
data class PrirozoAvatarEntity(
    val avatar: PrirozoAvatarModel,
)
