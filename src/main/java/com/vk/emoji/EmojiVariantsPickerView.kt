/*
 * Shows a grid of an emoji's variants inside a rounded frame. The grid view is taken from the
 * inflated layout in init. setEmojiTable builds a new adapter for the given rows and sizes the
 * grid to the longest row. Selections pass through variantListener to whatever listener is set at
 * that moment.
 */
package com.vk.emoji

import android.content.Context
import android.util.AttributeSet
import android.view.View

class EmojiVariantsPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedCornersFrameLayout(context, attrs, defStyleAttr) {
    private var adapter: EmojiKeyboardAdapter? = null
    private var listener: OnEmojiSelectedListener? = null
    private var columnCount: Int = 0
    private lateinit var gridView: RecyclerAutofitGridView
    private var emojiTable: Array<Array<String>> = arrayOf()

    /**
     * Forwards to the current listener, so setListener works before or after setEmojiTable without
     * rebuilding the adapter. A null listener drops the selection.
     */
    private val variantListener = object : OnEmojiSelectedListener {
        override fun onEmojiSelected(unicodeEmoji: String) {
            listener?.onEmojiSelected(unicodeEmoji)
        }
    }

    init {
        View.inflate(context, EmojiAnimIds.emojiVariantsPicker, this)

        gridView = findViewById(EmojiViewIds.emojiVariantsGrid)
    }

    val padding: Int
        get() = resources.getDimension(DimensionIds.spacingRes).toInt()

    fun setEmojiTable(emojiRows: Array<Array<String>>, emojiSource: EmojiSource) {
        emojiTable = emojiRows
        // For row sizes [3, 5, 2] this gives 5. An empty array makes maxOf throw.
        columnCount = emojiRows.maxOf { it.size }

        // Each call replaces the previous adapter. The span count is set before the rows are
        // given.
        adapter = EmojiKeyboardAdapter(context, emojiSource, variantListener).also {
            gridView.setAdapter(it)
            gridView.defaultColumns = columnCount
            it.setEmojiRows(emojiTable, columnCount)
        }
    }

    fun setListener(listener: OnEmojiSelectedListener?) {
        this.listener = listener
    }

    fun getColumnsCount(): Int = columnCount

    fun getRowsCount(): Int = emojiTable.size
}
