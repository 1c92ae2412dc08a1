/*
 * Contract for turning a drawable resource id into a Drawable, or null.
 */
package com.vk.core.ui.themes

import android.graphics.drawable.Drawable

interface DrawableProvider {
    fun provideDrawable(resId: Int): Drawable?
}
