/*
 * A vertically centred icon-and-label item. The constructor inflates the item layout into itself,
 * takes the icon and text views, and fills them from the itemIcon and itemText XML attributes.
 * setDrawable and setText overwrite those values later from code.
 */
package com.vk.auth.ui.migration

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import authui.R

class VkMigrationItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val imageView: ImageView
    val textView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.vk_migration_item, this, true)
        gravity = Gravity.CENTER_VERTICAL
        imageView = findViewById(R.id.migration_item_icon)
        textView = findViewById(R.id.migration_item_text)

        var drawable: Drawable? = null
        var text: CharSequence? = null

        // Both attributes are optional. A missing one makes its getter return null, and that null
        // is still applied, leaving the image or text empty. The TypedArray is recycled in
        // finally, so it is released even if a getter throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VkMigrationItemView, defStyleAttr, 0)
        try {
            drawable = typedArray.getDrawable(R.styleable.VkMigrationItemView_itemIcon)
            text = typedArray.getText(R.styleable.VkMigrationItemView_itemText)
        } finally {
            typedArray.recycle()
        }

        imageView.setImageDrawable(drawable)
        textView.text = text
    }

    fun setDrawable(resId: Int) {
        imageView.setImageResource(resId)
    }

    fun setText(text: String) {
        textView.text = text
    }
}
