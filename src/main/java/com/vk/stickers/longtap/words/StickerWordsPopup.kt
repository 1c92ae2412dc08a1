/*
 * Shows a sticker's word suggestions in a StatusBarPopup whose RecyclerView is filled by
 * LongTapWordsAdapter and laid out by a FlexboxLayoutManager. The popup is the adapter's
 * SuggestionListener: clicking or saving a word writes it to the SuggestionsApi store, tells the
 * WordsPopupListener, and redraws the list from whatever the store then returns. show() fills the
 * list from the constructor's suggestions and anchors the sheet to anchorView; any dismissal,
 * including the one reload() triggers, clears the sticker's suggestions and notifies the listener.
 */
package com.vk.stickers.longtap.words

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.vk.core.extensions.ViewExtensions
import com.vk.core.extensions.dpToPxInt
import com.vk.dto.stickers.StickerStockItemWithStickerId
import com.vk.dto.stickers.StickerSuggestion
import app.ui.popup.ScrollFadeListener
import app.ui.popup.StatusBarPopup
import app.resources.LayoutResIds
import stickerresources.ViewIds
import app.stickers.store.StickerStore
import tracking.TrackedComponent

class StickerWordsPopup(
    context: Context,
    private val stickerActions: StickerStore.SuggestionsApi,
    private val stickerItem: StickerStockItemWithStickerId,
    private val suggests: List<StickerSuggestion>,
    private val anchorView: View?,
    private val listener: WordsPopupListener
) : LongTapWordsAdapter.SuggestionListener, TrackedComponent {

    /**
     * The adapter reports word clicks and saves back to this popup, so the popup owns both the
     * store writes and the redraw.
     */
    private val adapter = LongTapWordsAdapter(this)
    private val sheet: StatusBarPopup

    interface WordsPopupListener {
        fun onStickerUpdated(stickerId: Int)
    }

    init {
        val manager = FlexboxLayoutManager(context)
        manager.K2(1)
        manager.L2(0)
        manager.I2(0)

        val sheetView = LayoutInflater.from(context)
            .inflate(LayoutResIds.stickers_add_words_popup_layout, null)
        val wordsList =
            sheetView.findViewById<RecyclerView>(ViewIds.stickers_add_words_popup_list)
        val title = sheetView.findViewById<View>(ViewIds.stickers_add_words_popup_title)
        val topGradient = sheetView.findViewById<View>(
            ViewIds.stickers_add_words_popup_top_gradient
        )
        val bottomGradient = sheetView.findViewById<View>(
            ViewIds.stickers_add_words_popup_bottom_gradient
        )
        val refresh = sheetView.findViewById<View>(ViewIds.stickers_add_words_popup_refresh)
        ViewExtensions.setOnClick(refresh) { reload() }
        wordsList.layoutManager = manager
        wordsList.adapter = adapter
        // With clipping off, rows scroll through the 16dp side and bottom padding instead of being
        // cut at its edge.
        wordsList.clipToPadding = false
        wordsList.setPadding(dpToPxInt(16), 0, dpToPxInt(16), dpToPxInt(16))
        wordsList.addOnScrollListener(ScrollFadeListener(topGradient, title, bottomGradient))
        sheet = StatusBarPopup(sheetView, this).apply {
            // Every dismissal path runs refreshSticker, so the store is cleared even when the
            // sheet is simply closed.
            setOnDismissListener { refreshSticker() }
        }
    }

    private fun refreshSticker() {
        // Clears first and notifies second, so the listener reads the store after the clear.
        val id = stickerItem.id
        stickerActions.clearSuggestions(id)
        listener.onStickerUpdated(id)
    }

    private fun updateAdapter(suggestions: List<StickerSuggestion>) {
        adapter.showSuggestions(stickerItem, suggestions)
    }

    override fun onWordClicked(stickerId: Int, word: String) {
        stickerActions.setSuggestionQuery(stickerId, word)
        listener.onStickerUpdated(stickerId)
        val suggestions = stickerActions.getSuggestions(stickerId)
        // A null result leaves the current list on screen.
        if (suggestions != null) updateAdapter(suggestions)
    }

    override fun onWordSaved(stickerId: Int, word: String) {
        stickerActions.saveSuggestionQuery(stickerId, word)
        listener.onStickerUpdated(stickerId)
        val suggestions = stickerActions.getSuggestions(stickerId)
        if (suggestions != null) updateAdapter(suggestions)
    }

    fun reload() {
        // Empties the list, then dismisses; the dismiss listener set in init then clears the store
        // and notifies the listener.
        adapter.setEmpty()
        sheet.dismiss()
    }

    internal fun show() {
        updateAdapter(suggests)
        sheet.show(anchorView)
    }
}
