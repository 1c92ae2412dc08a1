/*
 * Inflates a fixed icon-plus-label layout into a ConstraintLayout and fills it from the
 * android:src and android:text XML attributes. The source drawable is kept so that setEnabled can
 * re-tint that same image with the normal or disabled tint color and pass the enabled state down
 * to both child views.
 */
package com.vk.im.ui.views.buttons

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.im.ui.ColorIds
import app.im.ui.IdRes
import app.im.ui.LayoutIds
import app.im.ui.ResourceIds
import com.vk.extensions.inflate
import viewutils.setImageDrawableTinted

internal class TextImageButton @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, set, defStyleAttr) {
    private val imageView: ImageView
    private val textView: TextView
    /**
     * Required: when the android:src attribute is missing, the !! in init throws during inflation.
     */
    private val image: Drawable

    init {
        val view = inflate(LayoutIds.text_image_button, true)
        imageView = view.findViewById(IdRes.image_view)
        textView = view.findViewById(IdRes.text_view)

        textView.maxLines = 1

        val typedArray = context.obtainStyledAttributes(set, ResourceIds.TextImageButton)
        image = typedArray.getDrawable(ResourceIds.TextImageButton_android_src)!!
        imageView.setImageDrawableTinted(image, ColorIds.button_tint)
        textView.text = typedArray.getText(ResourceIds.TextImageButton_android_text)
        // Recycled only after both attributes are read, because the array must not be used after
        // recycle.
        typedArray.recycle()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        imageView.setImageDrawableTinted(
            image,
            if (enabled) ColorIds.button_tint else ColorIds.button_tint_disabled
        )
        imageView.isEnabled = enabled
        textView.isEnabled = enabled
    }
}
