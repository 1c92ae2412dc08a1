package com.vk.im.ui.themes

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.AttrRes
import com.vk.core.extensions.resolveColor

/**
 * Tints the messenger's views with colours of the current theme, given as theme attributes.
 */
class ThemeHolder {

    fun tintImage(view: ImageView, @AttrRes attr: Int) {
        view.imageTintList = ColorStateList.valueOf(view.context.resolveColor(attr))
    }

    fun tintProgress(bar: ProgressBar, @AttrRes attr: Int) {
        bar.progressTintList = ColorStateList.valueOf(bar.context.resolveColor(attr))
    }
}
