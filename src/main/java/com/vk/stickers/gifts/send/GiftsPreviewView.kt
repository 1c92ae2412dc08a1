/*
 * Horizontal LinearLayout that centers its children and holds an items list; the shown code only
 * stores that list and hands layout straight to LinearLayout.
 */
package com.vk.stickers.gifts.send

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

class GiftsPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    // items for preview gifts
    var items: List<Any> = emptyList()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }
}
