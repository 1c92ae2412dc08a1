/*
 * Holds process-wide instances of stores, a sticker repository and easter egg data. Most are built
 * through Kotlin's default synchronized lazy on first read, while the sticker repository is
 * created eagerly when the object itself is initialized.
 */
package app.di3

import app.community.CommunityToggle
import app.easteregg.EasterEggConfig
import app.easteregg.EasterEggData
import app.holder.ConverterHolder
import app.sticker.cache.StickerCallback
import app.sticker.cache.StickerRenderCache
import app.sticker.cache.StoreCache
import com.vk.repository.internal.repos.stickers.StickersRepositoryImpl
import settings.SettingsStore
import user.cache.UserCache

object AppDependencies {

    private val primaryStoreLazy: Lazy<StickerCallback> = lazy {
        CommunityToggle()
    }

    internal fun getPrimaryStore(): StickerCallback = primaryStoreLazy.value

    private val secondaryStoreLazy: Lazy<StoreCache> = lazy {
        ConverterHolder()
    }

    fun getSecondaryStore(): StoreCache = secondaryStoreLazy.value

    /**
     * Built from getSecondaryStore(), so the user cache wraps the same store instance that callers
     * of that getter receive.
     */
    private val tertiaryStoreLazy: Lazy<UserCache> = lazy {
        UserCache(getSecondaryStore())
    }

    private val stickerRepository: StickerRenderCache = StickersRepositoryImpl()

    fun getStickerRepository(): StickerRenderCache = stickerRepository

    private val serviceLazy: Lazy<EasterEggData> = lazy {
        EasterEggData(SettingsStore.create(), EasterEggConfig())
    }

}
