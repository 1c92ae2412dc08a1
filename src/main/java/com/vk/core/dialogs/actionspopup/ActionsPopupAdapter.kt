/*
 * Renders each ActionItem as one themed title row: createHolder finds the title TextView once and
 * stores it in a ViewCache, and bindHolder fetches it by the same id to show the item's title.
 */
package com.vk.core.dialogs.actionspopup

import android.view.View
import android.widget.TextView
import adapter.HolderAdapter
import recycler.ViewCache
import com.vk.extensions.setThemeAttr
import res.ThemeAttrs
import res.ViewIds

internal open class ActionsPopupAdapter<Item : ActionItem> : HolderAdapter<Item>() {

    override fun createHolder(view: View): ViewCache {
        val holder = ViewCache()
        val tvTitle: TextView = view.findViewById(ViewIds.title)
        tvTitle.setThemeAttr(ThemeAttrs.actionTitle)
        holder.addView(tvTitle)
        return holder
    }

    override fun bindHolder(holder: ViewCache, item: Item, position: Int) {
        // This lookup depends on createHolder having added this view under ViewIds.title.
        val textView = holder.findView(ViewIds.title) as TextView
        textView.text = item.getTitle()
    }
}
