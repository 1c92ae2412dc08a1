/*
 * Keeps sticker data in a local StickersDatabase and converts between its entity rows and the
 * app's sticker models. Each observe method reads one table when subscribed to. It turns the rows
 * into models through a companion mapper object and emits that one list on
 * ThreadPools.ioScheduler. Each save method converts models to entities and passes the write to
 * executeAsync, which schedules it on the same scheduler and returns at once. Reads and writes
 * share only the database instance, and nothing here makes a read wait for an earlier save.
 */
package com.vk.repository.internal.repos.stickers

import com.vk.core.concurrent.ThreadPools
import com.vk.core.util.AppContextHolder
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerStockItem
import com.vk.dto.stickers.StickersDictionaryItemLight
import com.vk.dto.stickers.StickersPromoModel
import com.vk.dto.stickers.PrirozoAvatarModel
import com.vk.dto.stickers.images.ImagesConfigsSet
import com.vk.repository.internal.repos.stickers.database.StickersDatabase
import converter.entityToConfig
import converter.entityToDictionaryItem
import converter.entityToPromo
import converter.entityToSickerItemDto
import converter.entityToStickerStockItemDto
import converter.entityToVmojiAvatar
import converter.toConfigEntity
import converter.toDictionaryEntity
import converter.toPromoEntity
import converter.toStickerEntity
import converter.toStickerPackEntity
import converter.toVmojiAvatarEntity
import java.util.concurrent.Executor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import stickers.entity.DictionaryItemEntity
import stickers.entity.ImagesConfigsEntity
import stickers.entity.StickerEntity
import stickers.entity.StickerPackEntity
import stickers.entity.StickersPromoEntity
import stickers.entity.PrirozoAvatarEntity

/**
 * One instance owns one database handle, created when the instance is constructed.
 */
internal class StickersRepositoryImpl2 : StickersRepository {

    /**
     * Created from the application context. The database gets its executor through
     * StickersDatabaseExecutor, which is a provider function rather than a fixed Executor value.
     */
    private val database: StickersDatabase = StickersDatabase.create(
        AppContextHolder.context,
        executorProvider = StickersDatabaseExecutor
    )

    /**
     * Calls ThreadPools.ioPool each time it is invoked rather than holding an executor of its
     * own.
     */
    private object StickersDatabaseExecutor : Function0<Executor> {
        override fun invoke(): Executor = ThreadPools.ioPool
    }

    //CachedStickers
    override fun observeStockItems(): Observable<List<StickerStockItem>> =
        Observable.fromCallable { database.stickerPackDao().getPacks() }
            .flatMapSingle(StockItemsMapper)
            .subscribeOn(ThreadPools.ioScheduler)

    /**
     * As in observeStockItems, fromCallable runs the DAO query only on subscription, and again for
     * each new subscriber. The stream therefore emits one snapshot and completes rather than
     * tracking later changes. subscribeOn moves both the query and the flatMapSingle mapping onto
     * the IO scheduler.
     */
    override fun observeActiveStickers(): Observable<List<StickerItem>> =
        Observable.fromCallable { database.stickerItemDao().getActive() }
            .flatMapSingle(StickerItemsMapper)
            .subscribeOn(ThreadPools.ioScheduler)

    /**
     * Reads every stored sticker row, not only the active ones. StickerItemsSnapshotMapper
     * converts each row with the same function that StickerItemsMapper uses.
     */
    override fun observeAllStickers(): Observable<List<StickerItem>> =
        Observable.fromCallable { database.stickerItemDao().getAll() }
            .flatMapSingle(StickerItemsSnapshotMapper)
            .subscribeOn(ThreadPools.ioScheduler)

    /**
     * Emits every stored images configuration; saveImagesConfig inserts them one at a time.
     */
    override fun observeImagesConfigs(): Observable<List<ImagesConfigsSet>> =
        Observable.fromCallable { database.imagesConfigsDao().get() }
            .flatMapSingle(ImagesConfigsMapper)
            .subscribeOn(ThreadPools.ioScheduler)

    override fun observePromos(): Observable<List<StickersPromoModel>> =
        Observable.fromCallable { database.promoDao().get() }
            .flatMapSingle(PromoMapper)
            .subscribeOn(ThreadPools.ioScheduler)

    override fun observeDictionary(): Observable<List<StickersDictionaryItemLight>> =
        Observable.fromCallable { database.dictionaryDao().getItems() }
            .flatMapSingle(DictionaryItemsMapper)
            .subscribeOn(ThreadPools.ioScheduler)

    override fun observePrirozoAvatars(): Observable<List<PrirozoAvatarModel>> =
        Observable.fromCallable { database.prirozoAvatarsDao().get() }
            .flatMapSingle(PrirozoAvatarsMapper)
            .subscribeOn(ThreadPools.ioScheduler)

    //dictionary
    override fun saveDictionary(list: List<StickersDictionaryItemLight>) {
        // The list is captured and converted only when the scheduled block runs, not on the
        // caller's thread. Changes the caller makes to the list after this call may therefore
        // reach the database. An empty list is still passed to setActions.
        executeAsync {
            database.dictionaryDao().setActions(list.map { toDictionaryEntity(it) })
        }
    }

    //StockItems
    override fun saveStockItems(list: List<StickerStockItem>) {
        // As with the dictionary, the whole list is converted and handed to the DAO in a single
        // call inside the scheduled block.
        executeAsync {
            database.stickerPackDao().setDescriptors(list.map { toStickerPackEntity(it) })
        }
    }

    //AllStickers
    override fun saveAllStickers(list: List<StickerItem>) {
        executeAsync {
            database.stickerItemDao().setItems(list.map { toStickerEntity(it, true) })
        }
    }

    //activeStickers
    override fun saveActiveStickers(list: List<StickerItem>) {
        executeAsync {
            database.stickerItemDao().setItems(list.map { toStickerEntity(it, isActive = true) })
        }
    }

    //configs
    override fun saveImagesConfig(config: ImagesConfigsSet) {
        executeAsync {
            // The single config is wrapped in a one-element list because the DAO insert takes a
            // list. savePromo and savePrirozoAvatar follow the same pattern.
            database.imagesConfigsDao().insertConfigs(listOf(toConfigEntity(config)))
        }
    }

    //promo
    override fun savePromo(model: StickersPromoModel) {
        executeAsync {
            database.promoDao().insertPromos(listOf(toPromoEntity(model)))
        }
    }

    //prirozo
    override fun savePrirozoAvatar(model: PrirozoAvatarModel) {
        executeAsync {
            // toVmojiAvatarEntity is the write-side counterpart of entityToVmojiAvatar, which
            // observePrirozoAvatars uses when reading.
            database.prirozoAvatarsDao().insertAvatars(listOf(toVmojiAvatarEntity(model)))
        }
    }

    /**
     * Fire-and-forget. The Disposable returned by subscribe() is dropped, so a scheduled write
     * cannot be cancelled. With no error consumer, a failing write is not reported to the caller;
     * RxJava routes such errors to RxJavaPlugins instead.
     */
    private fun executeAsync(action: () -> Unit) {
        // The Single only carries the action's Unit result, which nothing reads; the write itself
        // is the only effect.
        Single.fromCallable(action)
            .subscribeOn(ThreadPools.ioScheduler)
            .subscribe()
    }

    companion object {

        /**
         * Each outer mapper turns one list of entity rows into a Single of models. fromIterable
         * emits the rows in list order, map converts each one with the nested object, and toList
         * gathers the results in that same order. For example, three DictionaryItemEntity rows
         * become a Single of three StickersDictionaryItemLight in the same order, and an empty
         * list becomes a Single of an empty list. If any single conversion throws, the Single
         * fails, and the observe stream that used it fails too.
         */
        private object DictionaryItemsMapper :
            Function1<List<DictionaryItemEntity>, SingleSource<List<StickersDictionaryItemLight>>> {

            /**
             * The nested objects hold no state, so one instance serves every subscription and
             * thread.
             */
            object DictionaryEntityMapper : Function1<DictionaryItemEntity, StickersDictionaryItemLight> {
                override fun invoke(entity: DictionaryItemEntity): StickersDictionaryItemLight {
                    return entityToDictionaryItem(entity)
                }
            }

            override fun invoke(list: List<DictionaryItemEntity>): SingleSource<List<StickersDictionaryItemLight>> {
                return Observable.fromIterable(list).map(DictionaryEntityMapper).toList()
            }
        }

        private object StockItemsMapper :
            Function1<List<StickerPackEntity>, SingleSource<List<StickerStockItem>>> {

            object StickerPackEntityMapper : Function1<StickerPackEntity, StickerStockItem> {
                override fun invoke(entity: StickerPackEntity): StickerStockItem {
                    return entityToStickerStockItemDto(entity)
                }
            }

            override fun invoke(list: List<StickerPackEntity>): SingleSource<List<StickerStockItem>> {
                return Observable.fromIterable(list).map(StickerPackEntityMapper).toList()
            }
        }

        /**
         * Both this mapper and StickerItemsMapper end in entityToSickerItemDto, so all-stickers
         * and active-stickers reads produce StickerItem values in the same form.
         */
        private object StickerItemsSnapshotMapper :
            Function1<List<StickerEntity>, SingleSource<List<StickerItem>>> {
            object StickerEntityMapper : Function1<StickerEntity, StickerItem> {
                override fun invoke(entity: StickerEntity): StickerItem {
                    return entityToSickerItemDto(entity)
                }
            }

            override fun invoke(list: List<StickerEntity>): SingleSource<List<StickerItem>> {
                return Observable.fromIterable(list).map(StickerEntityMapper).toList()
            }
        }

        /**
         * Used only by observeActiveStickers.
         */
        private object StickerItemsMapper :
            Function1<List<StickerEntity>, SingleSource<List<StickerItem>>> {
            object StickerItemEntityMapper : Function1<StickerEntity, StickerItem> {
                override fun invoke(entity: StickerEntity): StickerItem {
                    return entityToSickerItemDto(entity)
                }
            }

            override fun invoke(list: List<StickerEntity>): SingleSource<List<StickerItem>> {
                return Observable.fromIterable(list).map(StickerItemEntityMapper).toList()
            }
        }

        /**
         * Config rows go through entityToConfig, which mirrors the toConfigEntity conversion used
         * by saveImagesConfig.
         */
        private object ImagesConfigsMapper :
            Function1<List<ImagesConfigsEntity>, SingleSource<List<ImagesConfigsSet>>> {

            object ImagesConfigsEntityMapper : Function1<ImagesConfigsEntity, ImagesConfigsSet> {
                override fun invoke(entity: ImagesConfigsEntity): ImagesConfigsSet {
                    return entityToConfig(entity)
                }
            }

            override fun invoke(list: List<ImagesConfigsEntity>): SingleSource<List<ImagesConfigsSet>> {
                return Observable.fromIterable(list).map(ImagesConfigsEntityMapper).toList()
            }
        }

        /**
         * Promo rows go through entityToPromo, the read-side counterpart of toPromoEntity used by
         * savePromo.
         */
        private object PromoMapper :
            Function1<List<StickersPromoEntity>, SingleSource<List<StickersPromoModel>>> {

            object PromoEntityMapper : Function1<StickersPromoEntity, StickersPromoModel> {
                override fun invoke(entity: StickersPromoEntity): StickersPromoModel {
                    return entityToPromo(entity)
                }
            }

            override fun invoke(list: List<StickersPromoEntity>): SingleSource<List<StickersPromoModel>> {
                return Observable.fromIterable(list).map(PromoEntityMapper).toList()
            }
        }

        /**
         * Same list-to-Single shape as the other mappers, applied to the avatar rows read by
         * observePrirozoAvatars.
         */
        private object PrirozoAvatarsMapper :
            Function1<List<PrirozoAvatarEntity>, SingleSource<List<PrirozoAvatarModel>>> {

            object PrirozoAvatarEntityMapper : Function1<PrirozoAvatarEntity, PrirozoAvatarModel> {
                override fun invoke(entity: PrirozoAvatarEntity): PrirozoAvatarModel {
                    return entityToVmojiAvatar(entity)
                }
            }

            override fun invoke(list: List<PrirozoAvatarEntity>): SingleSource<List<PrirozoAvatarModel>> {
                return Observable.fromIterable(list).map(PrirozoAvatarEntityMapper).toList()
            }
        }
    }
}
