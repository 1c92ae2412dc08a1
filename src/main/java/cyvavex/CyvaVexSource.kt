/*
 * Supplies clip pages to Paging 3 with String keys. When the first load has a null key and
 * initialClips is not empty, it builds that page from the repository and sets a sentinel as
 * nextKey. Every other load asks the catalog block API for 20 items and waits for the reply. The
 * mutable nextFrom is used as the cursor only for the first network request that has no explicit
 * key. Empty results and request errors become LoadResult.Error. Pages are only appended, because
 * prevKey is always null.
 */
package cyvavex

import androidx.paging.PagingSource
import androidx.paging.PagingState
import apicall.ApiCallAdapter
import catalog.api.CatalogApiFactory
import catalog.api.getBlockItems
import clipid.ClipIds
import app.tv.clip.TvClipInfoMapper
import app.tv.clip.TvClipPageModel
import app.tv.clip.TvClipPlayerState
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.request.rx.RxRequests
import com.vk.log.L
import com.vk.tv.data.common.provider.MediaResultsProvider
import com.vk.tv.data.common.provider.ProfileRepository
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.content.TvClip
import com.vk.tv.domain.model.stats.TvTrackCode
import com.vk.tv.features.clipplayer.model.TvClipLoadData
import com.vk.tv.features.player.presentation.utils.TvContentMerger
import com.vk.tv.features.player.presentation.utils.SafeContentMerger
import app.tv.repository.TvCatalogRepository

class CyvaVexSource(
    private val blockId: String,
    private val initialClips: List<TvClipLoadData>,
    private val repository: TvCatalogRepository,
    private var nextFrom: String?,
    private val mapper: TvClipPlayerState
) : PagingSource<String, TvClipPageModel>() {

    /**
     * No page built here has a prevKey, so this returns the nextKey of the page nearest the
     * anchor, or null when there is no anchor.
     */
    override fun getRefreshKey(pagingState: PagingState<String, TvClipPageModel>): String? =
        (pagingState.anchorPosition?.let { anchorPosition ->
            pagingState.closestPageToPosition(anchorPosition)
                ?.prevKey ?: pagingState.closestPageToPosition(anchorPosition)
                ?.nextKey
        })

    override suspend fun load(params: LoadParams<String>): LoadResult<String, TvClipPageModel> {
        try {
            // A local page is built only when the key is null and initial clips exist. For
            // example, a null key with an empty initialClips list goes straight to the network.
            if (initialClips.isEmpty() || params.key != null) {
                // The sentinel is turned into null so that loadNetworkPage falls back to nextFrom.
                // It is never sent to the API.
                val from = params.key?.let {
                    if (it == FIRST_PAGE_FROM_NETWORK_KEY) null else it
                }
                return loadNetworkPage(from)
            } else {
                val firstPage = LoadResult.Page(
                    data = toClips(initialClips),
                    prevKey = null,
                    nextKey = FIRST_PAGE_FROM_NETWORK_KEY
                )
                return firstPage
            }
        } catch (ex: Exception) {
            L.e(ex)
            return LoadResult.Error<String, TvClipPageModel>(ex)
        }
    }

    fun loadNetworkPage(
        from: String?,
    ): LoadResult.Page<String, TvClipPageModel> {
        // blockingGet waits for the reply on the current thread and rethrows request errors. The
        // startFrom value is from when it is present, and nextFrom otherwise.
        val itemsDto = RxRequests.toRxRequest(
            ApiCallAdapter.toApiRequest(
                CatalogApiFactory.create()
                    .getBlockItems(
                        blockId = blockId,
                        startFrom = from ?: nextFrom,
                        count = 20
                    )
            )
        ).toSingle().blockingGet()

        // This is cleared only after a successful reply, so later loads with a null from send a
        // null startFrom. A failed request keeps the cursor.
        nextFrom = null
        // A block whose data type is not VIDEOS is dropped, which makes the nextKey null and ends
        // the paging.
        val block = itemsDto.block?.takeIf { it.dataType == CatalogBlockDataTypeDto.VIDEOS }
        val profilesSimple = itemsDto.profiles.orEmpty()
        val groupsSimple = itemsDto.groups.orEmpty()
        val profileRepository = ProfileRepository(profilesSimple, groupsSimple)

        val videos = itemsDto.videos.orEmpty()
        val mediaResultsProvider = MediaResultsProvider(profileRepository, videos)
        // Media results that are not TvClip are filtered out, so a reply that has only other media
        // gives an empty page.
        val clips = mediaResultsProvider.toTvMediaResults()
        .filterIsInstance<TvClip>()
        val page = TvClipInfoMapper.toPageModels(clips, mapper)

        // An empty page is thrown as an exception, and load turns it into LoadResult.Error instead
        // of returning an empty page.
        if (page.isEmpty()) {
            throw IllegalStateException("clips paging data is empty")
        }

        // Pages are only appended, so there is no previous key and nothing is
        // prepended.
        val sourceKey: String? = null
        // A null nextFrom from the block tells Paging that there is nothing more to append.
        val reloadKey = block?.nextFrom

        return LoadResult.Page(page, sourceKey, reloadKey)
    }

    /**
     * Fetches containers for the given ids and keeps only Videos and Streams that are TvClip. The
     * order follows the repository's result, not the input list.
     */
    fun toClips(tvClipLoadData: List<TvClipLoadData>): List<TvClipPageModel> {
        val containerIds = tvClipLoadData.map {
            it.id
        }
         val container = this.repository.getContainersByIds(containerIds, tvClipLoadData.size).blockingGet()
                    .getMedia(
                        TvMediaContentType.Videos,
                        TvMediaContentType.Streams
                    ).filterIsInstance<TvClip>()
        // Подменяем клип версией с трек-кодом из исходных данных, если он задан
        val clips = container.map { m ->
            val clipData = tvClipLoadData.find { it.id == ClipIds.idOf(m) }
            // Only the first entry with a matching id is used. A clip with no matching entry is
            // kept unchanged.
            clipData
                ?.let {
                    // A missing trackCode leaves the let block early and keeps the original clip.
                    val contentByTrackCode =
                        SafeContentMerger.apply(
                            container = m,
                            merger = TvContentMerger.TrackCodeMerger,
                            trackCode = it.trackCode ?: return@let m
                        )
                    // If the merge result is not a TvClip, the safe cast gives null and the elvis
                    // keeps the original clip.
                    contentByTrackCode as? TvClip
                } ?: m
        }.ifEmpty {
            // error throws an IllegalStateException, which load catches and returns as an error
            // result.
            error("clips paging data is empty")
        }
        return TvClipInfoMapper.toPageModels(
            tvClipsList = clips,
            playerState = mapper
        )
    }

    companion object {
        /**
         * Used as the nextKey of the local first page, so that the next load goes to the network.
         */
        private const val FIRST_PAGE_FROM_NETWORK_KEY = "FIRST_PAGE_FROM_NETWORK_KEY"
    }
}
