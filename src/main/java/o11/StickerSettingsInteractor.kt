package o11

import android.content.Context
import android.content.Intent
import app.stickers.store.StickerStore
import com.vk.dto.stickers.StickerStockItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import rg0.SchedulersProvider
import z01.StorageAdapter

/**
 * The sticker settings over the sticker store: the packs in use ("main") and the user's other
 * packs ("modal"), turning packs on and off through [editor]. A reload syncs the store and
 * announces it with the stickers-reloaded broadcast.
 */
class StickerSettingsInteractor(
    private val context: Context,
    private val schedulers: SchedulersProvider,
    private val storage: StickerStore,
    private val editor: StorageAdapter,
) {
    @Volatile
    private var prirozoVisible = storage.isPrirozoEnabled

    fun reload() {
        storage.sync()
        context.sendBroadcast(Intent(ACTION_STICKERS_RELOADED).setPackage(context.packageName))
    }

    fun sync() = storage.sync()

    /** The pack as held in use, or null when it is not in use. */
    fun findPack(pack: StickerStockItem): StickerStockItem? = storage.findStockItem(pack.id)?.takeIf { it.isActive }

    fun addPack(pack: StickerStockItem) {
        editor.setActive(pack, true)
    }

    fun removePack(pack: StickerStockItem) {
        editor.setActive(pack, false)
    }

    fun movePack(from: Int, to: Int): Single<Boolean> =
        Single.fromCallable { editor.move(from, to) }.subscribeOn(schedulers.io).observeOn(schedulers.main)

    fun setPackEnabled(item: StickerStockItem, enabled: Boolean): Single<Boolean> =
        Single.fromCallable { editor.setActive(item, enabled) }.subscribeOn(schedulers.io)

    fun setPrirozoVisible(visible: Boolean): Completable =
        Completable.fromAction { prirozoVisible = visible }.observeOn(schedulers.main)

    fun showPrivacyList(): Boolean = prirozoVisible

    fun mainPacks(): List<StickerStockItem> = storage.getPurchasedItems().filter { it.isActive }

    fun modalPacks(): List<StickerStockItem> = storage.getPurchasedItems().filterNot { it.isActive }

    /** The share of the user's packs that are in use. */
    fun userStorageRatio(): Float {
        val all = storage.getPurchasedItems().size
        return if (all == 0) 0f else mainPacks().size.toFloat() / all
    }

    fun isMainAvailable(): Boolean = mainPacks().isNotEmpty()

    fun isModalAvailable(): Boolean = modalPacks().isNotEmpty()

    fun release() = Unit

    companion object {
        const val ACTION_STICKERS_RELOADED = "com.syvitix.android.STICKERS_RELOADED"
    }
}
