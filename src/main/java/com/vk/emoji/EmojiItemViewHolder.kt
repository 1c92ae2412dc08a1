/*
 * Shows one keyboard emoji, preferring the variant saved in EmojiVariantStore over the base emoji.
 * A tap inserts the shown string through EmojiSource and then reports it to the listener. A long
 * tap passes the item and its adapter position to the listener, and is wired only for items that
 * have variants.
 */
package com.vk.emoji

import android.content.Context
import android.view.View

class EmojiItemViewHolder(
    context: Context,
    private val inserter: EmojiSource,
    private val variantStore: EmojiVariantStore,
    listener: EmojiClickListener
) : EmojiViewHolder(EmojiKeyboardImageView(context)), View.OnClickListener, View.OnLongClickListener {
    private val imageView: EmojiKeyboardImageView = itemView as EmojiKeyboardImageView
    private lateinit var item: EmojiWithVariants
    private var listener: EmojiClickListener?

    private var currentEmoji = ""

    fun bind(item: EmojiWithVariants) {
        this.item = item
        if (item.variants != null) {
            imageView.setOnLongClickListener(this)
        } else {
            imageView.setOnLongClickListener(null)
        }
        // getVariant falls back to item.emoji when no variant was saved, and each bind reassigns
        // currentEmoji, so a recycled holder never keeps the previous item's string.
        currentEmoji = variantStore.getVariant(item.emoji)

        imageView.setEmoji(currentEmoji, item.variants != null)
        imageView.contentDescription = currentEmoji
    }

    /**
     * Inserts the currently shown variant, which the listener also receives.
     */
    override fun onClick(view: View) {
        inserter.insert(currentEmoji)
        listener?.onEmojiClick(currentEmoji)
    }

    override fun onLongClick(view: View): Boolean {
        listener?.onEmojiLongClick(view, item, adapterPosition)
        return true
    }

    init {
        imageView.setOnClickListener(this)
        this.listener = listener
    }
}
