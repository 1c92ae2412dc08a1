/*
 * Keeps the queue in PlayerState3 in step with playlist actions. A selection replaces the whole
 * TvPlayerQueue, and an item update swaps entries by id. A profile update rewrites video and
 * stream owners through applyProfile, and an items update replaces the list while moving the
 * playlist focus held in the controls. The item and profile updates return the receiver for an
 * empty queue; every other path returns a copy.
 */
package player.reducer

import app.mvi.delegates.Reducer
import app.tv.content.getProfileId
import com.vk.tv.features.player.presentation.domain.TvPlayerQueue
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvUser
import com.vk.tv.features.player.presentation.PlayerAction2
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.PlayerState3
import com.vk.tv.presentation.util.isVerified
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

internal class MediaListReducer :
    Reducer<PlayerState3, PlayerAction2.Playlist2>() {

    override fun reduce(
        state: PlayerState3,
        action: PlayerAction2.Playlist2,
    ): PlayerState3 = when (action) {
        is PlayerAction2.Playlist2.PlaylistSelection -> {
            state.withMediaAdded(action)
        }

        is PlayerAction2.Playlist2.PlaylistItemUpdate -> {
            state.withMediaReplaced(action.item)
        }

        is PlayerAction2.Playlist2.ProfileUpdate -> {
            state.withProfileApplied(action.profile)
        }

        is PlayerAction2.Playlist2.PlaylistItemsUpdate -> {
            state.withMediaList(action.items)
        }
    }

    fun PlayerState3.withMediaAdded(
        selection: PlayerAction2.Playlist2.PlaylistSelection,
    ): PlayerState3 = copy(
        queue = TvPlayerQueue(
            name = selection.name,
            index = selection.index,
            items = selection.items,
        ),
    )

    fun PlayerState3.withMediaReplaced(
        content: TvPlayableContent,
    ): PlayerState3 {
        val items = queue.items
        if (items.isEmpty()) return this

        // Every TvPlayableContent with the new content's id is replaced, duplicates included, and
        // other media are kept: for [A(id 1), B(id 2)] and B'(id 2) the result is [A, B']. With no
        // match, a copy with equal items is still returned.
        val updated = items.map { media ->
            if (media is TvPlayableContent && media.id == content.id) content else media
        }

        return copy(queue = queue.copy(items = updated.toImmutableList()))
    }

    fun PlayerState3.withProfileApplied(
        profile: TvProfile,
    ): PlayerState3 {
        val items = queue.items
        if (items.isEmpty()) return this

        val updated = items.map { m ->
            when (m) {
                is TvVideo -> m.copy(owner = m.owner.applyProfile(profile))
                is TvStream -> m.copy(owner = m.owner.applyProfile(profile))
                else -> m
            }
        }

        return copy(queue = queue.copy(items = updated.toImmutableList()))
    }

    fun PlayerState3.withMediaList(
        items: ImmutableList<TvMedia>,
    ): PlayerState3 {
        // make copy with replaced controls if possible
        val current = controls
        // Only the three content control types that carry playlistFocusIndex are updated; any
        // other controls, ContentState or not, pass through unchanged.
        val updatedControls = if (current is PlayerControls.ContentState) {
            // focus the last item of the current playlist
            val focusIndex = (queue.items.size - 1).coerceAtLeast(0)
            when (current) {
                is PlayerControls.ContentState.ContentItem.Stream -> current.copy(
                    playlistFocusIndex = focusIndex,
                )

                is PlayerControls.ContentState.ContentItem.Video -> current.copy(
                    playlistFocusIndex = focusIndex,
                )

                is PlayerControls.ContentState.Rewinding -> current.copy(
                    playlistFocusIndex = focusIndex,
                )

                else -> current
            }
        } else {
            current
        }
        return copy(
            controls = updatedControls,
            queue = queue.copy(items = items),
        )
    }

    /**
     * A group's subscribed flag is taken from the profile's isVerified only when getProfileId
     * returns a non-null id equal to the group's id; otherwise, and for users, the receiver comes
     * back unchanged.
     */
    fun TvProfile.applyProfile(profile: TvProfile): TvProfile {
        var result = this
        if (this is TvGroup) {
            val clubId = profile.getProfileId()
            if (clubId != null && this.id == clubId) {
                result = copy(subscribed = profile.isVerified)
            }
        }
        if (this is TvUser) {
            val clubId = profile.getProfileId()
            if (clubId != null && this.id == clubId) {
                // TvUser carries no subscribed flag (see TvProfile.isVerified), so nothing is applied.
            }
        }
        return result
    }
}
