package blocks

import com.vk.api.generated.base.dto.BaseLinkButtonActionTypeDto
import com.vk.api.generated.catalog.dto.CatalogButtonDto
import com.vk.api.generated.catalog.dto.CatalogCatalogVideoDto
import com.vk.api.generated.catalog.dto.CatalogGroupsItemDto
import com.vk.api.generated.catalog.dto.CatalogLayoutDto
import com.vk.api.generated.video.dto.VideoVideoAlbumFullDto
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.tv.data.common.provider.GroupItemsProvider
import com.vk.tv.data.common.provider.MediaResultsProvider
import com.vk.tv.data.common.provider.PlaylistsProvider
import com.vk.tv.data.common.provider.ProfileRepository
import com.vk.tv.data.common.provider.ShowsProvider
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvActionButton
import liststatus.ButtonState

/*
 * The items of one catalog block as TV media, with the block's users and groups as the owners.
 */

/** The videos and streams of a videos block, as the catalog's media results. */
class VideosBlockContent(
    private val profiles: ProfileRepository,
    private val thumbnails: List<VideoVideoFullDto>,
    val listStatus: ButtonState? = null,
    val layout: CatalogLayoutDto? = null,
) {
    fun toVideos(): List<TvMedia> = MediaResultsProvider(profiles, thumbnails).toTvMediaResults()
}

/** The videos of a catalog videos block, as the same content as a videos block. */
fun CatalogVideosBlockContent(
    profiles: ProfileRepository,
    catalogVideos: List<CatalogCatalogVideoDto>,
    layout: CatalogLayoutDto? = null,
): VideosBlockContent = VideosBlockContent(profiles, catalogVideos.mapNotNull { it.video }, layout = layout)

/** The albums of an albums block as playlists. */
class PlaylistsBlockContent(
    private val profiles: ProfileRepository,
    private val items: List<VideoVideoAlbumFullDto>,
    val style: String? = null,
    val listStatus: ButtonState? = null,
) {
    fun toPlaylists(): List<TvContent> = PlaylistsProvider(profiles, items, null).toTvPlaylists()
}

/** The albums of an albums block as shows. */
class AlbumsBlockContent(
    private val profiles: ProfileRepository,
    private val items: List<VideoVideoAlbumFullDto>,
) {
    fun toAlbums(): List<TvContent> = ShowsProvider(profiles, items).toTvShows()
}

/** The groups of a groups block. */
class GroupsBlockContent(
    private val profiles: ProfileRepository,
    private val items: List<CatalogGroupsItemDto>,
) {
    fun toGroups(): List<TvMedia> = GroupItemsProvider(profiles, items).toTvGroupItems()
}

/** The buttons of a block that open a section, as action buttons. */
class ButtonsBlockContent(private val buttons: List<CatalogButtonDto>) {
    fun toButtons(): List<TvMedia> = buttons
        .filter { it.action?.type == BaseLinkButtonActionTypeDto.OPEN_SECTION }
        .mapNotNull { button ->
            TvActionButton(
                sectionId = button.sectionId ?: return@mapNotNull null,
                title = button.title ?: return@mapNotNull null,
                imageUrl = button.images?.firstOrNull()?.url,
                icon = button.icon.orEmpty(),
            )
        }
}
