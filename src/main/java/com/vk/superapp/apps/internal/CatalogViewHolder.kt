/*
 * Inflates its layout against the parent without attaching it, as RecyclerView requires. bind
 * stores the item before onBindItem runs, so item can be read during and after binding.
 */
package com.vk.superapp.apps.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class CatalogViewHolder<T>(@LayoutRes layoutRes: Int, parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
) {

    var item: T? = null
        private set

    fun bind(appItem: T) {
        item = appItem
        onBindItem(appItem)
    }

    abstract fun onBindItem(item: T)
}
