/*
 * Binds a WordItem into a chip that shows the word with emoji rendering. Editable words get
 * shifted margins, a visible icon that reports the word through onWordClicked, and dimming when
 * disabled; other words collapse the icon. Pack words also get the markpack background and a text
 * description, independent of editability.
 */
package com.vk.stickers.longtap.words

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayoutManager
import com.vk.core.extensions.ViewExtensions
import com.vk.core.extensions.dimenPx
import com.vk.core.extensions.dpToPxInt
import com.vk.emoji.EmojiPickerRx
import app.resources3.ResourceIds
import icons.DrawableResources
import app.list.BaseViewHolder
import app.resources.DimenResIds
import app.resources.DrawableResIds
import app.resources.LayoutResIds
import app.resources.StringResIds
import stickerresources.ViewIds

class WordItemViewHolder(
    private val parent: ViewGroup,
    val listener: LongTapWordsAdapter.SuggestionListener
) : BaseViewHolder<WordItem>(LayoutResIds.stickers_add_words_popup_list_item, parent) {

    private val textView: TextView =
        itemView.findViewById(ViewIds.stickers_add_words_popup_list_item_text)
    private val imageView: ImageView =
        itemView.findViewById(ViewIds.stickers_add_words_popup_list_item_image)
    private val horizontalPadding = getContext().dimenPx(DimenResIds.suggestionsLeftRightPadding)

    override fun onBind(item: WordItem) {
        val text = EmojiPickerRx.toEmojiText(item.suggestion.word)
        textView.text = text
        // Both branches set the margins, alpha, icon state and description, since a recycled
        // holder keeps whatever the previous item left.
        if (item.suggestion.isEditable) {
            ViewExtensions.setStartMargin(textView, dpToPxInt(28))
            ViewExtensions.setStartMargin(itemView, dpToPxInt(4))
            ViewExtensions.show(imageView)
            // Only the icon is clickable, not the whole chip; a disabled word keeps the handler
            // and only looks dimmed.
            ViewExtensions.setOnClick(imageView) {
                listener.onWordClicked(item.stickerId, item.suggestion.word)
            }
            if (item.suggestion.isDisabled) {
                itemView.alpha = 0.4f
                imageView.setImageResource(ResourceIds.disabledIcon)
            } else {
                itemView.alpha = 1f
                imageView.setImageResource(DrawableResources.addIcon)
            }
            itemView.contentDescription =
                getContext().getString(StringResIds.add_word_description_format, text)
        } else {
            ViewExtensions.setStartMargin(textView, 0)
            // Non-editable chips use the standard side padding as their start margin instead of
            // the fixed 4dp.
            ViewExtensions.setStartMargin(itemView, horizontalPadding)
            itemView.alpha = 1f
            ViewExtensions.collapse(imageView)
            itemView.contentDescription = null
        }
        // Checked separately, so a pack word can also be editable or disabled.
        if (item.suggestion.isPackWord) {
            textView.contentDescription =
                getContext().getString(StringResIds.markpack_suggestion_description_format, text)
            itemView.setBackgroundResource(DrawableResIds.word_pack_suggestion_markpack_background)
        } else {
            textView.contentDescription = null
            itemView.setBackgroundResource(DrawableResIds.word_pack_suggestion_background)
        }
        (itemView.layoutParams as? FlexboxLayoutManager.LayoutParams)?.j(0f)
    }
}
