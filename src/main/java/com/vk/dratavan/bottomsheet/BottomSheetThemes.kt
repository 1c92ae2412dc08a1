package com.vk.dratavan.bottomsheet

import android.content.Context

/**
 * The context bottom sheets and the dialogs they open are built with: the app's current theme.
 */
object BottomSheetThemes {

    @JvmStatic
    fun themedContext(context: Context): Context = SheetThemes.themed(context)
}
