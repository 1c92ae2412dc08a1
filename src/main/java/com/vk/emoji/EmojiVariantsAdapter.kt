/*
 * Feeds a RecyclerView a grid of emoji variants flattened into one list. fillEmojis replaces the
 * content, and getItemCount reports the cell count that fillEmojis computed.
 */
package com.vk.emoji

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class EmojiVariantsAdapter(
    private val context: Context,
    private val options: EmojiClickHandler,
    private val listener: EmojiKeyboardListener
) : RecyclerView.Adapter<EmojiViewHolder>() {
    private val emojis = ArrayList<String>()
    private var itemCount: Int = 0

    /**
     * The cast holds because onCreateViewHolder only ever creates EmojiStringViewHolder.
     */
    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        val model = emojis[position]
        (holder as EmojiStringViewHolder).bindEmoji(model, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        return EmojiStringViewHolder(context, options, listener)
    }

    /**
     * For rows of sizes 2 and 4 with 4 columns, the first row gets two empty strings, giving 8
     * cells and itemCount 8. An empty array gives 0.
     */
    fun fillEmojis(rows: Array<Array<String>>, columns: Int) {
        this.emojis.clear()

        // Short rows are padded with empty cells up to the column count.
        for (row in rows) {
            val emojisRow = ArrayList(row.toList())
            while (emojisRow.size < columns) {
                emojisRow.add("")
            }
            this.emojis.addAll(emojisRow)
        }
        itemCount = columns * rows.count()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    companion object
}
