/*
 * Builds a vertical popup list in code. The init block sets wrap-content size, vertical
 * orientation and equal top and bottom padding. Each addOption call then inflates one TextView
 * row, sets its title and click listener, and appends it below the earlier rows.
 */
package com.vk.clipseditor.design.alert

import clipsdesign.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.core.util.Screen

/**
 * Реализация всплывающего окна.
 */
internal class ClipModalPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        orientation = VERTICAL
        val vPadding = Screen.dp(8)
        setPadding(0, vPadding, 0, vPadding)
    }

    fun addOption(option: Option) {
        // Inflated with no parent, so the layout_ attributes on the row's root are not applied.
        val textView = LayoutInflater.from(context).inflate(R.layout.clip_modal_popup_option, null, false) as TextView
        with(textView) {
            setOnClickListener(option.onClickListener)
            text = option.title
        }
        addView(textView)
    }

    data class Option(
        val title: CharSequence,
        val onClickListener: OnClickListener,
    )
}
