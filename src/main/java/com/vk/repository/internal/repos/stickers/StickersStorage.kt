/*
 * Loads stored sticker packs, the prirozo avatar and image configs from the repository into
 * stickerCache, and writes the cache back on save. init zips the stock items with the avatars and
 * fills the cache under the shared lock on the io scheduler. loadImagesConfigs does the same for
 * image configs. On completion or error, both mark imagesConfigsCache as loaded and run
 * doAfterInit. saveStickers compares the cached pack count with packsCounter and calls the reload
 * callback on a mismatch, so the callbacks need to be set before these paths run.
 */
package com.vk.repository.internal.repos.stickers

import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.addTo
import com.vk.core.extensions.snapshot
import com.vk.dto.stickers.images.ImagesConfigsSet
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking
import com.vk.core.concurrent.ThreadSchedulers
import observables.Observable2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Moves sticker packs, the prirozo avatar and image configs between the repository and stickerCache.
 */
class StickersStorage(
    private val stickerCache: StickerCache,
    private val repository: StickersRepository,
    private val lock: Any,
    private val imagesConfigsCache: ImagesConfigsCache,
    private val disposables: CompositeDisposable,
    private val packsCounter: PacksCounter
) {
    /**
     * Guards init: it is true from the start of a load until the first result, the error or the
     * completion.
     */
    val initializing = AtomicBoolean(false)
    private var refreshCallback: (() -> Unit)? = null
    private var reloadCallback: (() -> Unit)? = null

    /** Run when the stored packs can't be read, so they are requested again. */
    fun setRefreshCallback(callback: () -> Unit) { refreshCallback = callback }

    /** Run when the pack count disagrees with the stored packs. */
    fun setReloadCallback(callback: () -> Unit) { reloadCallback = callback }

    fun init(doAfterInit: (() -> Unit)?) {
        // A call made while a load is in progress returns at once and never runs its doAfterInit.
        if (initializing.getAndSet(true)) return

        val obs1 = repository.observeStockItems()
        val obs2 = repository.observePrirozoAvatars()
        // zip emits only when both streams have emitted, pairing them in order, so the stock items
        // and the avatars reach the cache together.
        Observable2.zip(obs1, obs2) { packs, prirozoAvatarModels -> packs to prirozoAvatarModels }
            .observeOn(ThreadPools.ioScheduler)
            .subscribe(
                {
                    val (packs, prirozoAvatarModels) = it
                    // The lock is shared with the other users of stickerCache, so the packs and
                    // the avatar are replaced as one step.
                    synchronized(lock) {
                        stickerCache.setStockItems(packs)
                        // An empty avatar list leaves the avatar already in the cache unchanged.
                        if (prirozoAvatarModels.isNotEmpty()) {
                            stickerCache.setPrirozoAvatar(prirozoAvatarModels.first())
                        }
                    }
                    initializing.set(false)
                    L.i("[VkStickersStorage]", "Init: got ${packs.size} items")
                },
                {
                    // On failure, packsCounter is reset and refreshCallback asks for the packs
                    // again. Image configs are still marked loaded and doAfterInit still runs, so
                    // anything waiting on them is not left stuck.
                    val cause = RuntimeException("[VkStickersStorage]", it)
                    EventTracking.logException(cause)
                    initializing.set(false)
                    imagesConfigsCache.onLoaded()
                    packsCounter.reset()
                    refreshCallback?.invoke()
                    doAfterInit?.invoke()
                },
                {
                    initializing.set(false)
                    imagesConfigsCache.onLoaded()
                    doAfterInit?.invoke()
                }
            )
            .addTo(disposables)
    }

    fun loadImagesConfigs(doAfterInit: (() -> Unit)?) {
        val obs = repository.observeImagesConfigs()
        obs.observeOn(ThreadPools.ioScheduler)
            .subscribe(
                {
                    // An empty list leaves the cached images config unchanged; only the first set
                    // is used.
                    if (it.isNotEmpty()) {
                        stickerCache.setImagesConfig(it.first())
                    }
                },
                {
                    EventTracking.logException(it)
                    imagesConfigsCache.onLoaded()
                    doAfterInit?.invoke()
                },
                {
                    imagesConfigsCache.onLoaded()
                    doAfterInit?.invoke()
                }
            )
            .addTo(disposables)
    }

    fun saveStickers() {
        val newItems = stickerCache.getStockItems().snapshot().toList()
        // For example, with packsCounter at 12 and 11 cached items, the count is invalid. The
        // stored packs are then read, their active ids are logged, and reloadCallback runs on the
        // main thread.
        val couldBeValid = packsCounter.getPacksCount() == newItems.size
        L.i(
            "[VkStickersStorage]",
            "Save ${newItems.size} items; count valid=$couldBeValid; packsCount=${packsCounter.getPacksCount()}; activated=${newItems.filter { it.isActive() }.map { it.id }}"
        )
        if (!couldBeValid) {
            val obs = repository.observeStockItems()
            obs.subscribeOn(ThreadPools.ioScheduler)
                .observeOn(ThreadSchedulers.instance.mainThread())
                .subscribe { packs ->
                    L.i(
                        "[VkStickersStorage]",
                        "packsCountInvalid; check cache: ${packs.filter { it.isActive() }.map { it.id }}"
                    )
                    reloadCallback?.invoke()
                }
                .addTo(disposables)
        }
        // The items are saved even when the count is invalid; the check above only schedules a
        // reload and does not stop the save.
        repository.saveStockItems(newItems)
        // The avatar is written only when the cache holds one, so a null never overwrites a stored
        // avatar.
        stickerCache.getPrirozoAvatar()?.let { avatar ->
            repository.savePrirozoAvatar(avatar)
        }
    }

    fun saveImagesConfig(imageConfig: ImagesConfigsSet) {
        repository.saveImagesConfig(imageConfig)
    }

    companion object
}
