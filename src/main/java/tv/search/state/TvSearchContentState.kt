/*
 * Lists what the search screen can show: four states without data, a history list, a sectioned
 * result and a grid result, so a when over it can be exhaustive.
 */
package tv.search.state

import com.vk.tv.domain.model.media.TvMedia
import kotlinx.collections.immutable.ImmutableList

internal sealed interface TvSearchContentState {
    object Skeleton : TvSearchContentState

    object Loading : TvSearchContentState

    object Empty : TvSearchContentState

    object Error : TvSearchContentState

    data class History(val videos: List<TvMedia>) : TvSearchContentState

    /**
     * clipsData packs two strings and a clip list into a Triple, so its parts are read by
     * position.
     */
    data class Content(
        val isSingleAuthor: Boolean,
        val authors: List<TvMedia>,
        val videos: List<TvMedia>,
        val clipsData: Triple<String, String, List<TvMedia>>,
        val playlists: List<TvMedia>
    ) : TvSearchContentState

    /**
     * The grid lists are ImmutableList, unlike Content's plain lists, so they cannot be changed
     * through this state.
     */
    data class GridContent(
        val ownerVideosTitle: String?,
        val ownerVideos: ImmutableList<TvMedia>,
        val otherVideosTitle: String?,
        val otherVideos: ImmutableList<TvMedia>,
        val placeholder: String?
    ) : TvSearchContentState
}
