/*
 * ContextThemeWrapper applying the given theme resource to a context.
 */
package com.vk.core.ui.themes

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper

class ThemedContextWrapper(context: Context, themeResId: Int) :
    ContextThemeWrapper(context, themeResId)
