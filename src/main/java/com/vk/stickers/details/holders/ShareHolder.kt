/*
 * Binds a pack's share row. The share button first reports a share-out search click with the pack
 * id to the listener, then passes the pack URL to the share bridge. The description shows the
 * pack's proposal, or is hidden when there is none.
 */
package com.vk.stickers.details.holders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vk.bridges.proposalBridge
import com.vk.bridges.shareBridge
import com.vk.core.extensions.hide
import com.vk.stat.scheme.MobileOfficialAppsSearchStat.TypeSearchClickItem
import navigation.NavigationParams
import stickeritems.ShareAdapterItem
import app.stickers.adapter.StickerListener
import stickers.IdResources
import stickers.LayoutResources

class ShareHolder(
    private val listener: StickerListener,
    parent: ViewGroup
) : LayoutHolder<ShareAdapterItem>(LayoutResources.share_item, parent) {

    private val shareButton = itemView.findViewById<View>(IdResources.share)
    private val descriptionView = itemView.findViewById<TextView>(IdResources.description)

    override fun bind(item: ShareAdapterItem) {
        // The click listener is reset on every bind, so a recycled holder shares the pack it shows
        // now and not an earlier one.
        shareButton.setOnClickListener { onShareClicked(item, it) }

        val proposal = item.pack.getProposal()
        // Null, empty and whitespace-only proposals all hide the description. The other branch
        // sets VISIBLE explicitly because an earlier bind on a recycled view may have hidden it.
        if (proposal.isNullOrBlank()) {
            descriptionView.hide()
        } else {
            proposalBridge().getNavigator()
            NavigationParams(779)
            descriptionView.text = proposal
            descriptionView.visibility = View.VISIBLE
        }
    }

    private fun onShareClicked(item: ShareAdapterItem, shareButton: View) {
        // Reporting happens before sharing, so the event is already recorded if the share call
        // throws.
        listener.onTypeSearchClick(TypeSearchClickItem.Action.SHARE_OUT, item.pack.getPackId())
        shareBridge().share(getContext(), item.pack.getUrl(), false)
    }
}
