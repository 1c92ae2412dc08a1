/*
 * Shows a single emoji string in a keyboard cell. On tap it inserts the string after passing it
 * through EmojiCatalog.instance.resolve, then notifies the listener with the unresolved string.
 */
package com.vk.emoji

import android.content.Context
import android.view.View

class EmojiRecentViewHolder(
        context: Context,
        private val inserter: EmojiSource,
        listener: OnEmojiSelectedListener?
) : EmojiViewHolder(EmojiKeyboardImageView(context)), View.OnClickListener {
    private val imageView: EmojiKeyboardImageView = itemView as EmojiKeyboardImageView
    private var emoji: String? = null
    private var listener: OnEmojiSelectedListener?
    fun bind(emoji: String, listener: OnEmojiSelectedListener?) {
        this.emoji = emoji
        imageView.setEmoji(emoji, false)
        imageView.contentDescription = emoji
        this.listener = listener
    }

    override fun onClick(v: View) {
        // EmojiKeyboardAdapter fills padding cells with empty strings, so tapping one inserts
        // nothing and notifies nobody.
        if (emoji == "") return
        emoji?.let { inserter.insert(EmojiCatalog.instance.resolve(it)) }
        listener?.onEmojiSelected(emoji)
    }

    init {
        imageView.setOnClickListener(this)
        this.listener = listener
    }
}
