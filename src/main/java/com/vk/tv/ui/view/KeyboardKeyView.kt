/*
 * Inflates the key layout into itself and exposes text, icon and tint properties whose setters
 * push each value straight into the inner TextView and ImageView. The child views are looked up
 * once in the constructor right after inflation, so the setters only work on a fully constructed
 * view.
 */
package com.vk.tv.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.vk.core.extensions.setVisible
import com.vk.tv.R
import androidx.appcompat.content.res.AppCompatResources

/**
 * Вью клавиши тв клавиатуры
 */
class KeyboardKeyView: FrameLayout {

    private val titleView: TextView
    private val iconView: ImageView

    var text: CharSequence? = null
        set(value) {
            field = value
            titleView.text = value
            // Null or empty text hides the title, so the key then shows only its icon.
            titleView.setVisible(!value.isNullOrEmpty())
        }

    @DrawableRes
    var icon: Int = -1
        set(value) {
            field = value
            iconView.setImageResource(value)
            // The value -1 marks "no icon" and hides the image view; any other resource id makes
            // it visible.
            iconView.setVisible(value != -1)
        }

    @ColorRes
    var iconTintColor: Int = -1
        set(@ColorRes value) {
            field = value
            val tintList = AppCompatResources.getColorStateList(context, value)
            iconView.imageTintList = tintList
        }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
            super(context, attrs, defStyleAttr) {
        // Attaching to this (true) makes the layout's views children of this FrameLayout, which
        // the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.keyboard_key_view_layout, this, true)
        isClickable = true
        isLongClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
        titleView = findViewById(R.id.text) as TextView
        iconView = findViewById(R.id.image) as ImageView
    }

}
