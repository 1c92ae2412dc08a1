package com.vk.superapp.browser.internal.ui.menu.action

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.superapp.api.dto.personal.BannerType

/**
 * The action menu's rows: the app's header, the row of horizontal actions, the recommendations and
 * the list actions. A tap goes to the [presenter]; a list row that shows a hint reports its bounds
 * to [otherActionListener].
 */
internal class ActionAdapter(
    private val presenter: ActionMenuPresenter,
    private val otherActionListener: OtherActionListener,
    /** The horizontal row reports no bounds of its actions (its holder has none to give). */
    horizontalActionListener: ActionBoundsListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MenuActionListener {

    private var items: List<ActionMenuItem> = emptyList()

    private val positionListener = object : ActionPositionListener {
        override fun onActionBounds(action: OtherAction, rect: android.graphics.Rect) {
            otherActionListener.onActionClick(action, rect)
        }
    }

    fun setItems(items: List<ActionMenuItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> BannerHeaderViewHolder(this, inflater, parent)
            1 -> MenuActionsViewHolder(presenter, inflater, parent)
            2 -> RecommendationsSectionHolder(this, inflater, parent)
            else -> OtherActionViewHolder(this, positionListener, inflater, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is ActionMenuItem.Header ->
                (holder as BannerHeaderViewHolder).bind(MenuAction.HeaderAction(item.title, item.iconUrl, item.canShowMore))
            is ActionMenuItem.Recommendations -> (holder as MenuActionsViewHolder).bind(item)
            is ActionMenuItem.HorizontalActions ->
                (holder as RecommendationsSectionHolder).bindSection(MenuAction.HorizontalActionsAction(item.actions))
            is ActionMenuItem.OtherActions ->
                (holder as OtherActionViewHolder).bind(MenuAction.OtherActionsAction(item.action, item.showHint))
        }
    }

    override fun onHorizontalAction(action: HorizontalAction) = presenter.onHorizontalActionClick(action)

    override fun onOtherAction(action: OtherAction) = presenter.onOtherActionClick(action)

    /** This menu shows no personal banner, so none of its actions or links arrive. */
    override fun onBannerAction(type: BannerType) = Unit

    override fun openLink(url: String) = Unit

    /** The TV menu uses the full rows. */
    override fun isCompact(): Boolean = false
}
