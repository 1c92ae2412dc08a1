package com.vk.dratavan.ui

import android.content.Context
import androidx.annotation.LayoutRes
import com.vk.lists.DefaultListErrorView
import dratavan.LayoutIds
import listviews.FooterViewProvider

internal class VideoFooterErrorViewProvider : FooterViewProvider() {

    /**
     * The same error view, with the footer layout in place of the default one.
     */
    inner class ErrorView(context: Context) : DefaultListErrorView(context) {

        @LayoutRes
        override fun getLayoutResId() = LayoutIds.footerErrorView

    }
}
