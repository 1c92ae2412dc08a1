/*
 * Inflates the empty-result layout into a NoResultViewHolder, attaching it to the parent only for
 * layout parameters.
 */
package com.vk.tv.ui.search.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vk.tv.R

object NoResultViewHolderFactory : (ViewGroup) -> NoResultViewHolder {
    override fun invoke(group: ViewGroup): NoResultViewHolder {
        return NoResultViewHolder(
            LayoutInflater.from(group.context)
                .inflate(R.layout.item_search_no_result, group, false)
        )
    }
}
