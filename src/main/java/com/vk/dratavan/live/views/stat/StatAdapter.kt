/*
 * Adapter for the live viewers statistics list, built from a flat list of `Item` records. Each
 * item's `Type` chooses both the view holder and how it is bound. `getItemViewType` returns the
 * enum ordinal, and `onCreateViewHolder` maps it back. `USER` and `ACTION_LINK` rows are created
 * and bound through the bridge from `ActionLinksBridgeHolder`.
 */
package com.vk.dratavan.live.views.stat

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bridge.ActionLinksBridgeHolder
import app.live.viewers.LiveViewersPresenter
import app.ui.getQuantityString
import app.video.playback.PluralRes
import app.video.playback.StringRes
import app.viewers.ViewersMoreView
import app.viewers.ViewersStatView
import app.viewers.ViewersTitleView
import com.vk.core.util.Screen
import com.vk.dto.actionlinks.ActionLink
import com.vk.dto.user.UserProfile

class StatAdapter(
    val presenter: LiveViewersPresenter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the backing list for the count and the binding, and `getItems` hands it out
     * directly, so callers fill it in place.
     */
    private val items = ArrayList<Item>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // `viewType` is an ordinal from `getItemViewType`, so `Type.values()[viewType]` recovers
        // the item's type.
        return when (Type.values()[viewType]) {
            Type.TITLE     -> TitleViewHolder(
                ViewersTitleView(parent.context).apply {
                    // A width of -1 means match parent; the height is 56 dp converted to pixels by
                    // `Screen.dp`.
                    layoutParams = RecyclerView.LayoutParams(-1, Screen.dp(56f))
                }
            )
            Type.STAT      -> StatViewHolder(
                ViewersStatView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(-1, Screen.dp(48f))
                }
            )
            Type.ACTION_LINK -> ActionLinksBridgeHolder.getActionLinksBridge().createContainer(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(-1, Screen.dp(64f))
            }.let { ActionLinkViewHolder(it) }
            // `MORE` and `EMPTY` share one view class and differ only in the text set when bound.
            Type.MORE,
            Type.EMPTY     -> MoreViewHolder(
                ViewersMoreView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(-1, Screen.dp(80f))
                }
            )
            Type.DELIMITER -> DelimiterViewHolder(
                View(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(-1, Screen.dp(8f))
                }
            )
            // The bridge's result is cast, so it throws `ClassCastException` if it is not a
            // `ViewHolder`.
            Type.USER      -> ActionLinksBridgeHolder.getActionLinksBridge().createActionView(parent) as RecyclerView.ViewHolder
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item.type) {
            Type.TITLE -> {
                (holder.itemView as ViewersTitleView).title.text = item.title
            }
            Type.STAT  -> {
                (holder.itemView as ViewersStatView).apply {
                    title.text = item.title
                    // A set `countText` overrides the number; for example, count 5 with
                    // `countText` null shows "5".
                    if (item.countText != null) {
                        count.text = item.countText
                    } else {
                        count.text = item.count.toString()
                    }
                }
            }
            // `USER` items need a non-null profile, or `!!` throws; `presenter::addFriend` is
            // passed as the add-friend callback.
            Type.USER  -> ActionLinksBridgeHolder.getActionLinksBridge()
                .showUserAction(holder, item.profile!!, item.online, presenter::addFriend)
            // `ACTION_LINK` items need a non-null link, and their count and index are passed
            // along.
            Type.ACTION_LINK -> ActionLinksBridgeHolder.getActionLinksBridge()
                .bindActionView(holder.itemView, item.link!!, item.count, item.index)
            // The plural form is chosen from `item.count`.
            Type.MORE -> {
                (holder.itemView as ViewersMoreView).title.text =
                    holder.itemView.context.getQuantityString(PluralRes.live_stat_more, item.count)
            }
            Type.EMPTY -> {
                (holder.itemView as ViewersMoreView).title.text =
                    holder.itemView.context.getString(StringRes.live_stat_empty)
            }
            else -> Unit
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any non-empty payload forces a full rebind. With no payloads, the base adapter also
        // falls back to the two-argument bind.
        if (payloads.isNotEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    fun getItems(): ArrayList<Item> {
        return items
    }

    class TitleViewHolder(view: ViewersTitleView) : RecyclerView.ViewHolder(view)

    class StatViewHolder(view: ViewersStatView) : RecyclerView.ViewHolder(view)

    class MoreViewHolder(view: ViewersMoreView) : RecyclerView.ViewHolder(view)

    class DelimiterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class ActionLinkViewHolder(view: ViewGroup) : RecyclerView.ViewHolder(view)

    /**
     * The order of these constants sets their ordinals, which are the view types; for example,
     * `TITLE` is 0 and `ACTION_LINK` is 6.
     */
    enum class Type {
        TITLE,
        STAT,
        USER,
        MORE,
        DELIMITER,
        EMPTY,
        ACTION_LINK
    }

    /**
     * Only the fields that an item's type reads matter: `title` for `TITLE` and `STAT`, `count`
     * for `STAT`, `MORE` and `ACTION_LINK`, `profile` and `online` for `USER`, and `link` and
     * `index` for `ACTION_LINK`.
     */
    class Item(
        val type: Type,
        val profile: UserProfile? = null,
        val title: String? = null,
        val count: Int = 0,
        var countText: String? = null,
        val index: Int = 0,
        val link: ActionLink? = null,
        var online: Boolean = false
    )
}
