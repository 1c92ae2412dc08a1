/*
 * Icon-and-label button whose drawable and text come from optional XML attributes at inflation or
 * later from setImage and setText. Unlike TextImageButton, it exposes its child views and applies
 * no tint or enabled-state handling.
 */
package com.vk.im.ui.views.chat_profile

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.im.ui.IdRes
import app.im.ui.LayoutIds
import app.im.ui.ResourceIds
import com.vk.extensions.inflate

@Suppress("ViewConstructor")
internal class ChatProfileTextImageButton @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, set, defStyleAttr) {
    val imageView: ImageView
    val textView: TextView
    /**
     * Last drawable passed to setImage; null until one is set.
     */
    private var image: Drawable? = null

    init {
        val view = inflate(LayoutIds.chat_profile_text_image_button, true)
        imageView = view.findViewById(IdRes.image_view)
        textView = view.findViewById(IdRes.text_view)

        textView.maxLines = 1

        context.obtainStyledAttributes(set, ResourceIds.ChatProfileTextImageButton).apply {
            // Each attribute is applied only when present, so a button declared without them
            // starts empty.
            getDrawable(ResourceIds.TextImageButton_android_src)?.let { drawable -> setImage(drawable) }
            getText(ResourceIds.TextImageButton_android_text)?.let { text -> setText(text) }
            recycle()
        }
    }

    fun setImage(image: Drawable?) {
        this.image = image
        imageView.setImageDrawable(image)
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }
}
