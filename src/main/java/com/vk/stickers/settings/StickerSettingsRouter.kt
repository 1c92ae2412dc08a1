package com.vk.stickers.settings

import android.app.AlertDialog
import android.content.Context
import androidx.activity.ComponentActivity
import app.stickers.events.StockItemSelected
import com.vk.dto.stickers.StickerStockItem
import com.vk.log.L
import app.stickers.events.events

/**
 * Where the sticker settings lead: confirmations and the pack's details as dialogs, a chosen pack
 * to the sticker event bus, back for close. The TV app has no sticker store or avatar editor to open.
 */
internal class StickerSettingsRouter(private val context: Context) {
    enum class PrirozoMenuButton { EDIT, SHOW, HIDE }

    fun openPack(pack: StickerStockItem) = events.accept(StockItemSelected(pack))

    fun confirmDisable(onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun close() {
        (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
    }

    fun showPackInfo(pack: StickerStockItem) {
        AlertDialog.Builder(context).setTitle(pack.title).setPositiveButton(android.R.string.ok, null).show()
    }

    /** Offers to show (or hide) the avatar pack; [block] gets the choice. */
    fun showPrirozoMenu(isShow: Boolean, block: (PrirozoMenuButton) -> Unit) {
        AlertDialog.Builder(context)
            .setPositiveButton(android.R.string.ok) { _, _ -> block(if (isShow) PrirozoMenuButton.SHOW else PrirozoMenuButton.HIDE) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun openPrirozoEditor(prirozoId: Int) = L.d("StickerSettingsRouter", "no avatar editor to open for $prirozoId")

    fun openStore() = L.d("StickerSettingsRouter", "no sticker store to open")
}
