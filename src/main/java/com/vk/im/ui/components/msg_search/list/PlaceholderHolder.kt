/*
 * Holder bound to SectionHeaderItem that keeps its view out of sight: each bind hides the inflated
 * placeholder layout and cancels any animation on it.
 */
package com.vk.im.ui.components.msg_search.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.holder2.LayoutRes
import com.vk.core.extensions.cancelAnimation
import com.vk.extensions.setVisible
import ui.adapter.delegate.DelegateViewHolder

class PlaceholderHolder(view: View, private val callback: MsgSearchView) : DelegateViewHolder<SectionHeaderItem>(view) {

    companion object PlaceholderHolderFactory {
        fun create(inflater: LayoutInflater, root: ViewGroup, callback: MsgSearchView): PlaceholderHolder {
            return PlaceholderHolder(inflater.inflate(LayoutRes.placeholderItem, root, false), callback)
        }
    }

    override fun bind(item: SectionHeaderItem) {
        // Hidden on every bind, and any running animation is cancelled.
        itemView.setVisible(false)
        itemView.cancelAnimation()
    }
}
