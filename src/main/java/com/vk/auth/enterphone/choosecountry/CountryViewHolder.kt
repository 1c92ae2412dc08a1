/*
 * Base holder for the country list: each subclass binds one row type, and inflateItem builds its
 * row view.
 */
package com.vk.auth.enterphone.choosecountry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class CountryViewHolder<T : CountryListItem>(view: View) :
    RecyclerView.ViewHolder(view) {

    companion object ViewFactory {
        /**
         * Inflates without attaching, because RecyclerView adds the view itself.
         */
        @JvmStatic
        fun inflateItem(parent: ViewGroup, layoutResId: Int): View {
            return LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        }
    }

    abstract fun bind(item: T)

}
