/*
 * Makes a square image view by passing the width spec as the height spec, so the height follows
 * whatever width the parent allows.
 */
package com.vk.stickers.views

import android.content.Context
import android.util.AttributeSet
import com.vk.imageloader.view.VKImageView

class VKSquareImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : VKImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
