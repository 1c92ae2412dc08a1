/*
 * Supplies list footer error views that keep DefaultErrorView's behavior but inflate the footer
 * error layout.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.vk.lists.DefaultErrorView
import dratavan.LayoutIds
import com.vk.lists.RetryFactory

internal class VideoFooterErrorViewProvider : RetryFactory() {

    override fun createView(context: Context, parent: ViewGroup?) = ErrorView(context)

    /**
     * As an inner class, each error view holds a reference to the provider that created it.
     */
    inner class ErrorView(context: Context) : DefaultErrorView(context) {

        @LayoutRes
        override fun getLayoutId() = LayoutIds.footerErrorView

    }
}
