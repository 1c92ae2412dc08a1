/*
 * A button that shows the current episode's name and a pluralized count of episodes, built from an
 * inflated layout.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import dratavan.LayoutIds
import dratavan.PluralIds
import dratavan.ResourceIds

class EpisodeRedesignButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val nameView: TextView
    private val countView: TextView

    init {
        // Attaches the layout to this view, so the two lookups below find its children.
        LayoutInflater.from(context).inflate(LayoutIds.episodeRedesignButton, this, true)
        nameView = findViewById(ResourceIds.episodeName)
        countView = findViewById(ResourceIds.episodesCount)
    }

    fun bind(episodesCount: Int, nameCurrentEpisode: String?) {
        // The count is both the plural selector and the format argument; for example, 3 picks the
        // plural form for three and inserts 3.
        countView.text = resources.getQuantityString(PluralIds.episodes, episodesCount, episodesCount)
        // A null name leaves the name view empty.
        nameView.text = nameCurrentEpisode
    }
}
