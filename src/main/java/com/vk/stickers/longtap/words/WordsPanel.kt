/*
 * Shows a sticker's word suggestions as chips in a FlexboxLayout, limited to what fits in two
 * rows, followed by a more button that opens StickerWordsPopup. showSuggests is the entry point:
 * it records the sticker, then binds the store's cached list at once or hides the panel and loads
 * it. The panel is also the popup's listener, so words changed in the popup redraw it through
 * showSuggests when they concern the sticker still shown. setContentView supplies the view the
 * popup is anchored to.
 */
package com.vk.stickers.longtap.words

import android.graphics.Paint
import android.text.TextPaint
import android.view.Gravity
import android.view.View
import com.google.android.flexbox.FlexboxLayout
import com.vk.core.concurrent.BackgroundSchedulers
import com.vk.core.extensions.ViewExtensions
import com.vk.core.extensions.ViewStyles
import com.vk.core.extensions.attachTo
import com.vk.core.extensions.dimenPx
import com.vk.core.extensions.disposeOnNextAction
import com.vk.core.extensions.dpToPxInt
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.view.TintTextView
import com.vk.dto.stickers.StickerStockItem
import com.vk.dto.stickers.StickerStockItemWithStickerId
import com.vk.dto.stickers.StickerSuggestion
import com.vk.emoji.EmojiPickerRx
import com.vk.metrics.eventtracking.EventTracker
import com.vk.typography.FontFamily
import com.vk.typography.applyFont
import icons.DrawableResources
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import resources.ColorResourceIds
import app.resources.DimenResIds
import app.resources.DrawableResIds
import app.resources.StringResIds
import stickersapi.StockItemRequest
import app.di.providers.ComponentRegistry
import app.stickers.store.StickerStore

class WordsPanel internal constructor(
    private val dataSource: StickerStore.SuggestionsApi,
    private val flexbox: FlexboxLayout
) : StickerWordsPopup.WordsPopupListener {

    /**
     * Set by showSuggests; onStickerUpdated redraws only for this id.
     */
    var currentStickerId: Int? = null
    private val context = flexbox.context
    /**
     * Measures text with the same medium 15f font that createChipView applies, so the widths in
     * countFittingSuggests match the drawn chips.
     */
    private val paint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        applyFont(context, FontFamily.MEDIUM, 15f)
    }
    private val disposables = CompositeDisposable()
    private var contentView: View? = null

    override fun onStickerUpdated(stickerId: Int) {
        // Updates for any other sticker are dropped, so a popup opened for an earlier sticker
        // cannot redraw the panel.
        if (currentStickerId == stickerId) {
            showSuggests(stickerId)
        }
    }

    // Fills the first row, then a second row that must still leave room for the more button.
    private fun countFittingSuggests(suggests: List<StickerSuggestion>, containerWidth: Int): Int {
        val isListEmpty = suggests.isEmpty()
        if (isListEmpty) return 0
        val spacing = context.dimenPx(DimenResIds.suggestionsSpacing)
        val padding = context.dimenPx(DimenResIds.suggestionsLeftRightPadding)
        // isListEmpty is false past the early return, so this always measures the show_more_words
        // label.
        val moreButtonLabel = context.getString(pickLabelRes(isListEmpty))
        val moreButtonTextWidth =
            padding + paint.measureText(moreButtonLabel) + context.dimenPx(DimenResIds.moreButtonDrawablePadding) + dpToPxInt(20) + dpToPxInt(6)
        val doubleSpacing = spacing * 2
        val moreButtonSpace = moreButtonTextWidth + doubleSpacing
        // Example with spacing 8, containerWidth 300, each chip needing 100 and moreButtonSpace
        // 100: both rows start at 308; chips 1 to 3 leave 208, 108 and 8; chip 4 overshoots,
        // closing the first row, and opens the second at 208 with 108 to spare; chip 5 leaves 108
        // with 8 to spare; chip 6 would leave -92 after the more button, so 5 is returned.
        var firstRowSpace = containerWidth + spacing
        var secondRowSpace = firstRowSpace
        var index = 0
        for (suggestion in suggests) {
            val fullMessage = EmojiPickerRx.toEmojiText(suggestion.word)
            val requiredSpace =
                padding * 2 + paint.measureText(fullMessage, 0, fullMessage.length).toInt() + doubleSpacing
            if (firstRowSpace > 0) {
                firstRowSpace -= requiredSpace
                if (firstRowSpace >= 0) {
                    index++
                    continue
                }
                // -1 marks the first row as closed, so later chips go straight to the second row.
                firstRowSpace = -1
            }
            if (firstRowSpace >= 0 || secondRowSpace <= 0) return index
            secondRowSpace -= requiredSpace
            if (secondRowSpace - moreButtonSpace < 0f) return index
            index++
        }
        return index
    }

    private fun createMoreButton(
        stickerId: Int,
        suggests: List<StickerSuggestion>,
        visibleSuggestions: Int
    ) =
        createChipView().apply {
            // Reads add_words for an empty list, show_more_words otherwise.
            setText(pickLabelRes(suggests.isEmpty()))
            ThemeUtils.setBackground(this, DrawableResIds.word_pack_suggestion_background)
            includeFontPadding = false
            ViewStyles.setCompoundDrawable(this, DrawableResources.wordsIcon, ColorResourceIds.textPrimary)
            compoundDrawablePadding = this@WordsPanel.context.dimenPx(DimenResIds.moreButtonDrawablePadding)
            val padding = this@WordsPanel.context.dimenPx(DimenResIds.suggestionsLeftRightPadding)
            setPadding(padding, dpToPxInt(4), dpToPxInt(6), dpToPxInt(6))
            ViewExtensions.setOnClick(this) {
                // Opens the popup only when a stock item arrives; a failure is logged and hides
                // the whole panel.
                loadStickerItem(stickerId)
                    .H(
                        {
                            if (it != null) {
                                StickerWordsPopup(
                                    this@WordsPanel.context,
                                    dataSource,
                                    StickerStockItemWithStickerId(it, stickerId),
                                    suggests,
                                    contentView,
                                    this@WordsPanel
                                ).show()
                            }
                        },
                        {
                            EventTracker.logError(it); hideFlexbox()
                        }
                    ).attachTo(flexbox).disposeOnNextAction(disposables)
            }
            // Example: 7 suggestions with 5 visible gives hidden 2 and the more_suggestions text
            // with 2; when all fit, the generic description is used.
            val hidden = suggests.size - visibleSuggestions
            contentDescription = if (hidden > 0) {
                this@WordsPanel.context.getString(StringResIds.more_suggestions, hidden)
            } else {
                this@WordsPanel.context.getString(StringResIds.more_suggestions_desc)
            }
        }

    private fun createSuggestView(suggestion: StickerSuggestion) =
        createChipView().apply {
            text = EmojiPickerRx.toEmojiText(suggestion.word)
            ThemeUtils.setBackground(
                this,
                if (suggestion.isPackWord) DrawableResIds.word_pack_suggestion_markpack_background
                else DrawableResIds.word_pack_suggestion_background
            )
            val padding = this@WordsPanel.context.dimenPx(DimenResIds.suggestionsLeftRightPadding)
            setPadding(padding, dpToPxInt(3), padding, dpToPxInt(6))
        }

    private fun createChipView(): TintTextView {
        return TintTextView(context).apply {
            // Must stay in step with paint's font and size, or the count from countFittingSuggests
            // drifts from the real chip widths.
            applyFont(FontFamily.MEDIUM, 15f)
            letterSpacing = 0.01f
            ViewStyles.setTextColorAttr(this, ColorResourceIds.textPrimary)
            setSingleLine()
            isClickable = true
            gravity = Gravity.CENTER
        }
    }

    private fun pickLabelRes(isListEmpty: Boolean): Int {
        return if (isListEmpty) StringResIds.add_words
        else StringResIds.show_more_words
    }

    private fun loadStickerItem(stickerId: Int): Single<StickerStockItem> {
        // Uses the repository's cached stock item when present and only otherwise builds a
        // StockItemRequest for the id.
        return ComponentRegistry.getStickerRepository().findStockItem(stickerId)?.let {
            Single.x(it)
        } ?: StockItemRequest(stickerId).toSingle().z(BackgroundSchedulers.background())
    }

    fun hideFlexbox() {
        ViewExtensions.hide(flexbox)
    }

    private fun requestSuggests(stickerId: Int) {
        // On failure the error is logged and the panel, already hidden by showSuggests, stays
        // hidden.
        dataSource.loadSuggestions(stickerId)
            .P0(
                { bindSuggests(stickerId, it) },
                { EventTracker.logError(it); hideFlexbox() }
            )
            .attachTo(flexbox)
            .disposeOnNextAction(disposables)
    }

    internal fun setContentView(contentView: View?) {
        this.contentView = contentView
    }

    internal fun showSuggests(stickerId: Int) {
        disposables.f()
        // Recorded up front so a later onStickerUpdated from the popup matches this sticker.
        this.currentStickerId = stickerId
        val suggestions = dataSource.getSuggestions(stickerId)
        // With nothing in the store yet, the panel stays hidden until requestSuggests binds the
        // loaded list.
        if (suggestions == null) {
            hideFlexbox()
            requestSuggests(stickerId)
        } else {
            bindSuggests(stickerId, suggestions)
        }
    }

    private fun bindSuggests(stickerId: Int, suggestions: List<StickerSuggestion>) {
        ViewExtensions.show(flexbox)
        // Cleared first so a rebind replaces the chips instead of adding to them.
        flexbox.removeAllViews()
        // Before the first layout the width is 0: both rows then start at spacing alone, the first
        // chip fails both, and 0 is returned, leaving only the more button.
        val visibleSuggestions = countFittingSuggests(suggestions, flexbox.measuredWidth)
        suggestions.take(visibleSuggestions).forEach {
            flexbox.addView(createSuggestView(it))
        }
        // The more button always comes last and is added even when every suggestion fits or the
        // list is empty.
        flexbox.addView(createMoreButton(stickerId, suggestions, visibleSuggestions))
        EmojiPickerRx.observeEmojiSelections()
            .O0 { EmojiPickerRx.bind(flexbox) }
            .attachTo(flexbox)
            .disposeOnNextAction(disposables)
    }
}
