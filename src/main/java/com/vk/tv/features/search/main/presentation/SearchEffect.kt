package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMediaRestriction
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.features.clipplayer.model.TvClipLoadData
import com.vk.tv.features.menu.presentation.TvMenuFeatureEvent

/**
 * One-off effects of the newer search feature, which its fragment turns into navigation, dialogs
 * and the states it keeps for back handling.
 */
sealed interface SearchEffect {
    class ShowNotification(val title: String, val subtitle: String?) : SearchEffect

    class SideSheetVisibility(val isVisible: Boolean) : SearchEffect
}

class SearchRequestPermission(val permission: String) : SearchEffect

data object SearchOpenAudioSearch : SearchEffect

class SearchOpenPlayer(val content: TvContent, val blockName: String?) : SearchEffect

class SearchOpenClip(val items: List<TvClipLoadData>, val sectionId: String) : SearchEffect

class SearchOpenAuthor(val author: TvProfile) : SearchEffect

/** The container is shown in the show-all screen, titled by [type]. */
class SearchOpenShowAll(val type: Type, val query: String, val container: TvMediaContainer) : SearchEffect {
    sealed interface Type {
        data object AllResults : Type

        class Section(val title: String) : Type
    }
}

data object SearchOpenInfo : SearchEffect

class SearchOpenPlaylist(val playlist: TvPlaylist) : SearchEffect

data object SearchClose : SearchEffect

class SearchMenuEvent(val menuEvent: TvMenuFeatureEvent) : SearchEffect

class SearchShowRestriction(
    val actionType: TvMediaRestriction.ActionType?,
    val title: String,
    val subtitle: String?,
    val buttonText: String?,
    val iconUrl: String?,
) : SearchEffect

/** While pending, back dismisses what the screen shows instead of leaving it. */
class SearchPendingDismiss(val isPending: Boolean) : SearchEffect

data object SearchOpenLogin : SearchEffect
