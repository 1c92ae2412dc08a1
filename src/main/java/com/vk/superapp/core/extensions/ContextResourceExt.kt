package com.vk.superapp.core.extensions

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper

/**
 * The theme resource the context is styled with: a themed wrapper's own theme, else the
 * application's; null when neither sets one.
 */
fun Context.getResourceId(): Int? {
    val themeId = (this as? ContextThemeWrapper)?.themeResId ?: applicationInfo?.theme ?: 0
    return themeId.takeIf { it != 0 }
}
