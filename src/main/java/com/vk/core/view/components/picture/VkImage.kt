/*
 * Makes VKImageView Themable. A theme switch only triggers a redraw and changes no state of its
 * own.
 */
package com.vk.core.view.components.picture

import android.content.Context
import android.util.AttributeSet
import com.vk.imageloader.view.VKImageView
import com.vk.core.ui.themes.Themable

open class VkImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VKImageView(context, attrs, defStyleAttr), Themable {

    /**
     * При смене темы перерисовываем картинку.
     */
    override fun applyTheme() {
        invalidate()
    }

}
