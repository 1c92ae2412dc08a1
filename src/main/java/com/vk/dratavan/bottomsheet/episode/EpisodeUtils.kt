package com.vk.dratavan.bottomsheet.episode

import com.vk.dto.common.VideoFile

object EpisodeUtils {

    /**
     * Returns the index of the episode playing at position, or -1 when position is outside
     * 0..duration or before the first episode.
     */
    fun getCurrentEpisodeNumberByPosition(file: VideoFile, position: Int): Int {
        if (position < 0 || position > file.duration) {
            return -1
        }
        file.episodes.run {
            // Needs episodes sorted by startTime.
            val indexOfCue = binarySearchBy(position) { it.startTime }
            if (indexOfCue < 0) {
                // Not an exact match: take the episode that starts before the position
                return -indexOfCue - 2
            }
            return indexOfCue
        }
    }

}
