/*
 * Inflates an episode button and fills its title with the episode that matches a playback index.
 * bindEpisode does nothing for a null video; otherwise getEpisodeTitle asks EpisodeUtils for the
 * episode index and takes that episode's title. The subtitle view is looked up but not set here.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.dto.common.VideoFile
import com.vk.extensions.findViewByIdWithClick
import com.vk.dratavan.bottomsheet.episode.EpisodeUtils
import video.quality.DrataVanIds
import dratavan.DrataVanLayouts

class EpisodeButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val titleView: TextView
    val subtitleView: TextView

    init {
        LayoutInflater.from(context).inflate(DrataVanLayouts.episodeButton, this, true)
        titleView = findViewByIdWithClick(DrataVanIds.episodeTitle) as TextView
        subtitleView = findViewByIdWithClick(DrataVanIds.episodeSubtitle) as TextView
    }

    fun getEpisodeTitle(item: VideoFile, playIndex: Int): String {
        val episodeIndex = EpisodeUtils.getCurrentEpisodeNumberByPosition(item, playIndex)
        // A negative index yields an empty title instead of a lookup in episodes.
        return if (episodeIndex >= 0) item.episodes.get(episodeIndex).title else ""
    }

    fun bindEpisode(item: VideoFile?, playIndex: Int) {
        item ?: return
        titleView.text = getEpisodeTitle(item, playIndex)
    }
}
