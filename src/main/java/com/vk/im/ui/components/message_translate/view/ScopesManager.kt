package com.vk.im.ui.components.message_translate.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/**
 * The empty text lines that hold the place of the translation while it loads; the shimmer around
 * it draws over them.
 */
class ScopesManager(context: Context) : AppCompatTextView(context) {

    fun setLinesCount(count: Int) {
        setLines(count)
    }
}
