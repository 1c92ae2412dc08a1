/*
 * Flattens emoji rows into one list of cells, each shown by an EmojiRecentViewHolder. setEmojiRows
 * must run before any cells appear, because itemCount starts at 0.
 */
package com.vk.emoji

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class EmojiKeyboardAdapter(
        private val context: Context,
        private val inserter: EmojiSource,
        private val listener: OnEmojiSelectedListener
) : RecyclerView.Adapter<EmojiViewHolder>() {
    private val items = ArrayList<String>()
    private var itemCount = 0
    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        (holder as EmojiRecentViewHolder).bind(items[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        return EmojiRecentViewHolder(context, inserter, listener)
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    fun setEmojiRows(emoji: Array<Array<String>>, emojiInLine: Int) {
        items.clear()
        for (line in emoji) {
            val actualList = line.toMutableList()
            // Short rows are padded with empty strings. For example, a row of 3 with emojiInLine 5
            // gets two blank cells, which the holder ignores on tap.
            while (actualList.size < emojiInLine) actualList.add("")
            items.addAll(actualList)
        }
        itemCount = emojiInLine * emoji.size
        notifyDataSetChanged()
    }
}
