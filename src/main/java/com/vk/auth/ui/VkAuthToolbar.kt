package com.vk.auth.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.StyleRes
import androidx.appcompat.widget.Toolbar

/**
 * The toolbar of the auth screens: a title, and a navigation (back/close) icon that a screen can
 * hide and show again without losing it.
 */
class VkAuthToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    /**
     * The icon taken away while it is hidden.
     */
    private var hiddenNavigationIcon: Drawable? = null
    private var navigationIconHidden = false

    /**
     * Hides the navigation icon, or shows again the one hidden before.
     */
    fun setNavigationIconVisible(visible: Boolean) {
        if (visible != navigationIconHidden) return
        if (visible) {
            navigationIcon = hiddenNavigationIcon
            hiddenNavigationIcon = null
        } else {
            hiddenNavigationIcon = navigationIcon
            navigationIcon = null
        }
        navigationIconHidden = !visible
    }

    /** The screen's picture (a logo) at the start of the toolbar; null takes it away. */
    fun setPicture(picture: Drawable?) {
        logo = picture
    }

    fun setTitleTextAppearance(@StyleRes resId: Int) {
        setTitleTextAppearance(context, resId)
    }
}
