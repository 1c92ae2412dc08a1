/*
 * Shows a catalog section entry in the left menu. `bind` stores the item, picks an icon from the
 * section's subtitle through `getIconRes`, shows the title, puts the selected flag on the row and
 * hides the title when the item is not visible. A click reports the current adapter position and
 * the stored item to the callback.
 */
package com.vk.tv.ui.menucontainer.adapter

import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.vk.core.extensions.setVisibleOrGone
import com.vk.tv.R
import ui.adapter.delegate.DelegateViewHolder

open class SectionViewHolder(
    view: View,
    val onItemClick: (position: Int, item: LeftMenuItem) -> Unit
) : DelegateViewHolder<LeftMenuItem.SectionItem>(view) {

    val iconView: AppCompatImageView = view.findViewById(R.id.tv_left_menu_icon)
    val titleView: TextView = view.findViewById(R.id.tv_left_menu_text)
    /**
     * The click listener reads this field, and an unset `lateinit` throws, so `bind` must run
     * first.
     */
    lateinit var item: LeftMenuItem.SectionItem

    init {
        view.setOnClickListener {
            onItemClick(bindingAdapterPosition, item)
        }
    }

    override fun bind(item: LeftMenuItem.SectionItem) {
        this.item = item
        val section = item.section
        // The key looked up here is the subtitle, not the section id.
        iconView.setImageResource(getIconRes(section.subtitle))
        titleView.text = section.title
        itemView.isSelected = item.isSelected
        titleView.setVisibleOrGone(item.isVisible)
    }

    /**
     * Matches the exact, case-sensitive string. "lives" and "my_lives" share one icon, and null or
     * any unlisted key falls back to the all-categories icon. For example, the subtitle "movie"
     * gets the movie reel icon, while "Movie" gets the fallback.
     */
    @DrawableRes
    fun getIconRes(sectionStableId: String?) = when (sectionStableId) {
        "sport" -> R.drawable.ic_basketball_ball_outline_28
        "tvshow" -> R.drawable.ic_tv_outline_28
        "trends" -> R.drawable.vk_icon_thumbs_up_outline_28
        "cybersport" -> R.drawable.vk_icon_game_outline_28
        "movie" -> R.drawable.vk_icon_movie_reel_outline_28
        "lives",
        "my_lives" -> R.drawable.vk_icon_live_outline_28
        "serial" -> R.drawable.vk_icon_play_cards_2_outline_28
        "clip" -> R.drawable.vk_icon_clip_outline_28
        "history" -> R.drawable.vk_icon_view_outline_28
        "my_history" -> R.drawable.ic_history_forward_outline_28
        "search" -> R.drawable.vk_icon_search_outline_28
        "for_kids" -> R.drawable.ic_horse_toy_outline_28
        "my" -> R.drawable.vk_icon_play_rectangle_stack_outline_28
        "my_uploaded" -> R.drawable.vk_icon_upload_outline_28
        "my_liked" -> R.drawable.vk_icon_like_outline_28
        "my_bookmarks" -> R.drawable.vk_icon_favorite_outline_28
        "subscribes" -> R.drawable.vk_icon_rss_feed_outline_28
        "my_added" -> R.drawable.vk_icon_add_outline_28
        "my_playlists" -> R.drawable.vk_icon_list_play_outline_28
        "my_recorded_calls" -> R.drawable.vk_icon_phone_outline_28

        else -> R.drawable.vk_icon_all_categories_outline_28
    }
}
