package dao

import stickers.entity.ImagesConfigsEntity

/** The stored sticker images configs of StickersDatabase. */
interface ImagesConfigsDao {
    fun get(): List<ImagesConfigsEntity>

    fun insertConfigs(configs: List<ImagesConfigsEntity>)
}
