/*
 * Base view holder that inflates the given layout into the parent without attaching it. Its bind
 * does nothing by default.
 */
package com.vk.stickers.details.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.list.BaseViewHolder
import app.stickers.adapter.BaseAdapterItem

open class LayoutHolder<T : BaseAdapterItem>(@LayoutRes layout: Int, parent: ViewGroup) : BaseViewHolder<T>(
    LayoutInflater.from(parent.context).inflate(layout, parent, false)
) {
    override fun bind(item: T) = Unit
}
