/*
 * FrameLayout that fills itself at construction by inflating the mentionHint layout with itself as
 * the parent, so the layout's views become its children.
 */
package com.vk.stories.design.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import layouts.LayoutIds

class MentionHint @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        View.inflate(context, LayoutIds.mentionHint, this)
    }
}
