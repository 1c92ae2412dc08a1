package dao

import stickers.entity.PrirozoAvatarEntity

/** The stored prirozo avatars of StickersDatabase. */
interface PrirozoAvatarsDao {
    fun get(): List<PrirozoAvatarEntity>

    fun insertAvatars(avatars: List<PrirozoAvatarEntity>)
}
