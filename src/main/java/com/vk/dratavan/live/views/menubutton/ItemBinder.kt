/*
 * Binds menu entries, each an `Item` with text and an icon resource, to item views.
 * `createReferrer` looks up the text and icon views once per item view and registers them, so
 * `bind` can reach them by id.
 */
package com.vk.dratavan.live.views.menubutton

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.state.AppContextProvider
import app.ui.setVisible
import app.video.playback.AttrRes
import app.video.playback.R
import ui.adapter.ReferrerAdapter
import ui.adapter.ViewReferrer

class ItemBinder: ReferrerAdapter<MenuButtonNewView.Item>() {

    override fun createReferrer(itemView: View): ViewReferrer {
        val referrer = ViewReferrer()

        val actionText = itemView.findViewById<View>(R.id.action_text)
        referrer.addView(actionText)

        // The icon's tint and visibility are set once per created view, not on every bind.
        itemView.findViewById<View>(R.id.action_icon).apply {
            (this as ImageView).setColorFilter(AppContextProvider.getColor(AttrRes.action_icon_tint))
            setVisible()
        }.also { referrer.addView(it) }

        return referrer
    }

    /**
     * Only the text and the icon image change per item.
     */
    override fun bind(referrer: ViewReferrer, item: MenuButtonNewView.Item, position: Int) {
        (referrer.getView(R.id.action_text) as TextView).text = item.text
        (referrer.getView(R.id.action_icon) as ImageView).setImageResource(item.iconRes)
    }

}
