/*
 * Mirrors the stored promo model into StickerCache. initialize subscribes to the repository's
 * promo stream, observed on the io scheduler, and writes the first model of each emission into the
 * cache, or null for an empty list.
 */
package com.vk.repository.internal.repos.stickers

import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.isActive
import com.vk.dto.stickers.StickersPromoModel
import com.vk.metrics.eventtracking.EventTracking
import io.reactivex.rxjava3.disposables.Disposable

class VkStickersPromoStorage constructor(
    private val stickersStorage: StickerCache,
    private val remoteStorage: StickersRepository
) {
    private var promoDisposable: Disposable? = null

    fun initialize(doAfterInit: (() -> Unit)?) {
        // While a subscription is active, later calls do nothing and their doAfterInit is dropped.
        if (!promoDisposable.isActive()) {
            promoDisposable = remoteStorage
                .observePromos()
                .observeOn(ThreadPools.ioScheduler)
                .subscribe(
                    { models ->
                        stickersStorage.updatePromoModel(models.firstOrNull())
                    },
                    { t ->
                        val exception = RuntimeException("[VkStickersPromoStorage]", t)
                        EventTracking.logException(exception)
                        // doAfterInit runs after a logged error or on completion, never per
                        // emission.
                        doAfterInit?.invoke()
                    },
                    {
                        doAfterInit?.invoke()
                    }
                )
        }
    }

    fun savePromoModel(model: StickersPromoModel) = remoteStorage.savePromo(model)

    companion object
}
