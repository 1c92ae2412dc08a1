/*
 * Describes a pluggable login UI provider. It reports whether it is available for a context and
 * whether it is enabled, supplies an icon and applies a logo, and creates a search view plus a
 * PhoneHintHelper bound to a fragment.
 */
package com.vk.auth.main

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.vk.internal.core.ui.search.BaseVkSearchView

interface LoginUiFactory {
    fun isAvailable(context: Context): Boolean

    fun getIcon(context: Context): Drawable

    fun applyLogo(imageView: ImageView)

    val isEnabled: Boolean

    fun createSearchView(context: Context): BaseVkSearchView

    fun createFlowScreen(fragment: Fragment): PhoneHintHelper
}
