/*
 * Shows episode rows in a DiffListAdapter list. The adapter routes an item here through isForItem,
 * makes an EpisodeHolder from the inflated layout, and binds each row's title, durationText and
 * playing mark. The holder finds both text views once, when it is created, so binding only sets
 * their values.
 */
package com.vk.dratavan.bottomsheet.episode

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.list.DiffListAdapter
import app.list.Item
import com.vk.dratavan.VideoIdConstants

/**
 * The rows of the episode list: the layout [layoutId] with the episode's title and its start time;
 * a tap on a row runs [onAction].
 */
class EpisodeAdapterDelegate(
    @LayoutRes private val layoutId: Int,
    private val onAction: () -> Unit
) : DiffListAdapter.Delegate {

    override fun isForItem(item: Item): Boolean = item is EpisodeItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        EpisodeHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Item, payloads: List<Any>) {
        // These casts hold only because isForItem lets just EpisodeItem rows through and
        // onCreateViewHolder always makes an EpisodeHolder.
        val episode = item as EpisodeItem
        val view = holder as EpisodeHolder
        view.title.text = episode.title
        view.time.text = episode.durationText
        // Set on every bind so that a recycled view does not keep the playing mark of the row it
        // showed before.
        view.itemView.isActivated = episode.isPlayingAnimation
        // onAction gets no episode, so every row runs the same action.
        view.itemView.setOnClickListener { onAction() }
    }

    private class EpisodeHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both ids must exist in layoutId, or creating the holder throws.
         */
        val title: TextView = view.findViewById(VideoIdConstants.title)
        val time: TextView = view.findViewById(VideoIdConstants.subtitle)
    }
}
