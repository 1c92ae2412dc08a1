/*
 * Fetches one page of a section's catalog blocks with a coroutine request and turns each block
 * into a TvMediaContainer picked by the block's data type and layout. loadBlocks builds the
 * request, derives a loader for the next page from nextFrom, and hands each block to a private
 * builder. Builders whose block has both an id and a next position attach a per-block loader
 * (playlists, shows, groups or videos) for that position. Feature toggles and the section type
 * decide whether placeholders appear and which button state a list gets. The loader is Parcelable,
 * so writeToParcel and ParcelCreator must keep the same field order.
 */
package com.vk.tv.data.network.catalog.loader

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseLinkButtonActionTypeDto
import com.vk.api.generated.base.dto.BaseLinkButtonStyleDto
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockDto
import com.vk.api.generated.catalog.dto.CatalogBlockItemsDto
import com.vk.api.generated.catalog.dto.CatalogGetBlockItemsEntryPointDto
import com.vk.api.generated.catalog.dto.CatalogLayoutDto
import com.vk.api.request.coroutine.CoroutineRequests
import com.vk.catalog2.common.dto.api.CatalogButtonOpenSection
import com.vk.toggle.Toggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.data.network.catalog.rx.loader.TvGroupsLoader
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.media.content.TvActionButton
import com.vk.tv.domain.model.media.content.TvCatalogLayoutStyle
import com.vk.tv.domain.model.media.content.TvMediaSlider
import com.vk.tv.domain.model.media.content.TvPlaceholderWithTitle
import com.vk.tv.domain.model.media.content.TvSwitchSectionAction
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.presentation.model.TvLoader
import com.vk.tv.utils.network.NetworkRequestAdapter
import liststatus.ButtonState
import listenevents.ListenEventParser
import blocks.AlbumsBlockContent
import com.vk.tv.data.common.provider.BannerListMapper
import com.vk.tv.data.common.provider.ProfileRepository
import blocks.ButtonsBlockContent
import blocks.GroupsBlockContent
import blocks.PlaylistsBlockContent
import blocks.VideosBlockContent
import json.JsonBuilder
import catalogapi.CatalogRequestFactory

/**
 * Paging state for one request: id and position go out as the block id and start position, count
 * and countItems as the block and per-block item counts, and shouldShowAlbumAsPlaylist picks how
 * album blocks are built.
 */
class TvAllBlocksLoader(
    val id: String,
    val position: String,
    val count: Int,
    val countItems: Int,
    val section: TvSection,
    val filters: List<TvContentFilter>,
    val shouldShowAlbumAsPlaylist: Boolean = true
) : TvMediaContainerLink {

  /**
   * Returns the loader for the next page, or null when nextFrom is null or blank, paired with the
   * built containers. If the response has no blocks the list is empty, and any block whose builder
   * returns null is dropped.
   */
  suspend fun loadBlocks(): Pair<TvMediaContainerLink?, List<TvMediaContainer>> {
       val response = CoroutineRequests.toCall(
         request = NetworkRequestAdapter.adapt(
           request = CatalogRequestFactory
               .create()
           .getSectionAllBlockItems(
             blockId = id, 
             blockPosition = position, 
             count = count, 
             itemCount = countItems, 
             filters = JsonBuilder.build {
               // The JSON is built in every case, but null is sent as the filters argument when
               // the filter list is empty.
               addFilterParams(this) }.toString().takeIf { filters.isNotEmpty() }
           )
         )
      ).execute()

      // The next page keeps this loader's album style
      val nextLoader = response.nextFrom?.takeIf { it.isNotBlank() }?.let {
          TvAllBlocksLoader(id = id, position = it, count = count, countItems = countItems,
              section = section, filters = filters, shouldShowAlbumAsPlaylist = shouldShowAlbumAsPlaylist
          )
      }
      // mapNotNull means every branch that yields null removes its block from the page.
      val containers = response.blocks?.mapNotNull { block ->
        when(block.block?.dataType) {
          CatalogBlockDataTypeDto.VIDEOS -> {
            createLayoutContainer(block)
          }
          CatalogBlockDataTypeDto.ALBUMS -> {
            when (block.block?.layout?.name) {
              // Album blocks use a slider of shows for SLIDER, a playlists section for SMALL_LIST,
              // and otherwise follow shouldShowAlbumAsPlaylist.
              CatalogLayoutDto.NameDto.SLIDER -> createShowsContainer(block)
              CatalogLayoutDto.NameDto.SMALL_LIST -> createPlaylistsSectionContainer(block, section)
              else -> createPlaylistsOrShowsContainer(block)
            }
          }
          CatalogBlockDataTypeDto.CATALOG_BANNERS -> {
            val type = setOf(TvMediaContentType.Banners)
            // Only banners whose id is listed on the block are kept, so a response that carries
            // banners for several blocks is split correctly.
            val blockBannerIds = block.block?.catalogBannerIds.orEmpty().toSet()
            val banners = BannerListMapper(block.catalogBanners.orEmpty().filter {
              // A banner block without an id is dropped as a whole, because the mapper needs that
              // id.
              blockBannerIds.contains(it.id) }).toTvBanners(block.block?.id ?: return@mapNotNull null)
            TvMediaContainer(emptyMap(), mapOf(type to banners))
          }
          CatalogBlockDataTypeDto.ACTION -> {
            createActionButtonsContainer(block)
          }
          CatalogBlockDataTypeDto.GROUPS_ITEMS -> {
            when (block.block?.layout?.name) {
              // Group blocks are shown only as sliders; any other layout drops the block.
              CatalogLayoutDto.NameDto.SLIDER -> createGroupsContainer(block)
              else -> null
            }
          }
          CatalogBlockDataTypeDto.PLACEHOLDER -> {
              createPlaceholderContainer(block)
          }
            else -> {
              // Data types with no builder are skipped.
              null
          }
        }
      } ?: listOf()
    return nextLoader to containers
  }

 /**
  * A rail in MY_VIDEOS is checked first, so it becomes a slider whatever its layout name. Next,
  * SLIDER gives a slider, TVCHANNELS style gives a ChannelsList list, and anything else gives the
  * default list.
  */
 private fun createLayoutContainer(block: CatalogBlockItemsDto): TvMediaContainer {

   if (section.type == TvSection.Type.MY_VIDEOS
     && block.block?.layout?.style == CatalogLayoutDto.StyleDto.RAIL) {
     return createSliderVideosContainer(block)
   }

   return when (block.block?.layout?.name) {
     CatalogLayoutDto.NameDto.SLIDER -> createSliderVideosContainer(block)
     else -> when(block.block?.layout?.style){
       CatalogLayoutDto.StyleDto.TVCHANNELS -> createVideosContainer(block, TvCatalogLayoutStyle.ChannelsList)
       else -> createVideosContainer(block)
     }
   }
 }

 /**
  * Returns a placeholder only when either new-library toggle is on and the section is MY. It then
  * holds a single TvPlaceholderWithTitle under Videos and Streams, titled with the block title or
  * an empty string.
  */
 private fun createPlaceholderContainer(block: CatalogBlockItemsDto): TvMediaContainer? {
    val isSmartTVNewLibAvailable = {
         Toggles.manager.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_NEW_LIBRARY)
            || Toggles.manager.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_NEW_LIBRARY_V2) }
   val isFeedSection = { section.type == TvSection.Type.MY }

   // With ||, the section check runs only when the toggles are both off.
   if (!isSmartTVNewLibAvailable() || !isFeedSection()) {
     return null
   }

   val contentType = setOf(TvMediaContentType.Videos, TvMediaContentType.Streams)
   val placeholder = TvPlaceholderWithTitle(block.block?.title.orEmpty())
   return TvMediaContainer(emptyMap(), mapOf(contentType to listOf(placeholder)), emptyMap())
 }

  /**
   * When the block has no buttons, the content list is empty, not null.
   */
  private fun createActionButtonsContainer(block: CatalogBlockItemsDto): TvMediaContainer {
    val contentType = setOf(TvMediaContentType.Videos, TvMediaContentType.Streams)
    // Only OPEN_SECTION buttons are kept, and a button missing sectionId, title or icon is
    // skipped. The first image is the normal one and the second is the focused one.
    val content = block.block?.buttons
      ?.filter { it.action?.type == BaseLinkButtonActionTypeDto.OPEN_SECTION }
      ?.mapNotNull { button ->
         val sectionId = button.sectionId ?: return@mapNotNull null
         val title = button.title ?: return@mapNotNull null
         val icon = button.icon ?: return@mapNotNull null
         TvActionButton(
           sectionId = sectionId,
           title = title,
           imageUrl = button.images?.firstOrNull()?.url,
           icon = icon) 
      }.orEmpty()
    return TvMediaContainer(emptyMap(), mapOf(contentType to content), emptyMap())
  }

  /**
   * The content type, the next-page loader and the content mapper all switch on
   * shouldShowAlbumAsPlaylist: Playlists pairs with TvPlaylistsBlockLoader and Movies with
   * TvShowsBlockLoader.
   */
  private fun createPlaylistsOrShowsContainer(
    block: CatalogBlockItemsDto): TvMediaContainer {
    val type =
      if (shouldShowAlbumAsPlaylist) setOf(TvMediaContentType.Playlists) else setOf(TvMediaContentType.Movies)

    // A loader exists only when the block has both an id and a next position.
    val loader: TvMediaLoader? = block.block?.id?.let { id ->
        block.block?.nextPosition?.let { position ->
            if (shouldShowAlbumAsPlaylist)
                TvPlaylistsBlockLoader(id, position, countItems, type, filters)
            else TvShowsBlockLoader(id, position, countItems, type, section, filters)
        }
    }

    // The show-more state is possible here only when the first new-library toggle is on, not V2,
    // and the section is MY.
    val content: List<TvContent> = if (shouldShowAlbumAsPlaylist) {
      PlaylistsBlockContent(
        profiles = ProfileRepository(block.profiles.orEmpty(), block.groups.orEmpty()), items = block.albums.orEmpty(),
        style = block.block?.layout?.name?.value, listStatus = block.findButtonState(
              hasShowMoreButton = Toggles.manager.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_NEW_LIBRARY) && section.type == TvSection.Type.MY
          )).toPlaylists()
    } else {
      AlbumsBlockContent(
        profiles = ProfileRepository(block.profiles.orEmpty(), block.groups.orEmpty()), items = block.albums.orEmpty()).toAlbums()
    }

    // The loader goes in links, keyed by the same type as the content. With no loader, links is
    // empty and the block cannot page.
    return TvMediaContainer(
        links = buildMap {
          if (loader != null) {
            put(type, loader)
          }
        }, 
        contents = mapOf(type to content), 
        titles = mapOf(type to (block.block?.title ?: String())))
  }

  /**
   * Builds one slider of movies and serials. Its items are the albums, then switch-section actions
   * flagged as album style, then at most one trailing TvShowLoader. Links stay empty because
   * paging happens through that slider item.
   */
  private fun createShowsContainer(block: CatalogBlockItemsDto): TvMediaContainer {
    val type = setOf(TvMediaContentType.Movies, TvMediaContentType.Serials)
    val loader = block.block?.id?.let { id ->
      block.block?.nextPosition?.let { position -> TvShowsBlockLoader(
        id, position, countItems, type, section, filters) } }

    val content = AlbumsBlockContent(
        profiles = ProfileRepository(block.profiles.orEmpty(), block.groups.orEmpty()),
        items = block.albums.orEmpty()
    ).toAlbums() + block.getSwitchSectionActions(isAlbumStyle = true).orEmpty()

    // listOf(loader).map with filterNotNull adds either zero items or one loader item after the
    // content.
    return TvMediaContainer(
      mapOf(),
      mapOf(type to listOf(
        TvMediaSlider(mediaList = content + listOf(loader).map{TvLoader.TvShowLoader(it ?: return@map null)}.filterNotNull(),
          title = block.block?.title ?: String(), id = block.block?.id ?: String(), trackCode = block.block?.trackCode))), 
          mapOf(type to (block.block?.title ?: String())))
  }

  /**
   * Same slider shape as the shows builder, but for groups: group items come from the block
   * itself, and a TvGroupLoader item is appended when a next position exists.
   */
  private fun createGroupsContainer(block: CatalogBlockItemsDto): TvMediaContainer {
    val type = setOf(TvMediaContentType.Groups)
    val loader = block.block?.id?.let { id ->
        block.block?.nextPosition?.let { position -> TvGroupsLoader(
            id, position, countItems, type, filters) } }
    val content = GroupsBlockContent(
        profiles = ProfileRepository(block.profiles.orEmpty(), block.groups.orEmpty()),
        items = block.block?.groupItems.orEmpty()
    ).toGroups()

    return TvMediaContainer(mapOf(), mapOf(type to listOf(
      TvMediaSlider(mediaList = content + listOf(loader).map{TvLoader.TvGroupLoader(it ?: return@map null)}.filterNotNull(),
        title = block.block?.title ?: String(), id = block.block?.id ?: String(), trackCode = block.block?.trackCode))), 
        mapOf(type to (block.block?.title ?: String())))
  }

   /**
    * Picks the first OPEN_SECTION button that has a sectionId. The predicate has already checked
    * both, which the non-null assertions rely on, and a missing title becomes an empty string.
    */
   private fun CatalogBlockDto.findOpenSectionButton(): CatalogButtonOpenSection? {
     val buttons = this.buttons ?: return null
     val button = buttons.firstOrNull { it.action?.type == BaseLinkButtonActionTypeDto.OPEN_SECTION && it.sectionId != null } ?: return null
     return CatalogButtonOpenSection(button.action!!.type.value, null, button.title.orEmpty(), button.sectionId!!, null)
   }

   /**
    * Playlists content is mapped as albums and paged with a TvShowsBlockLoader keyed by the
    * Playlists type.
    */
   private fun createPlaylistsSectionContainer(block: CatalogBlockItemsDto, section: TvSection): TvMediaContainer {
    val type = setOf(TvMediaContentType.Playlists)

    val loader = block.block?.id?.let { id ->
      block.block?.nextPosition?.let { position ->
        TvShowsBlockLoader(id, position, countItems, type, section, filters) } }

     val content = AlbumsBlockContent(ProfileRepository(block.profiles.orEmpty(), block.groups.orEmpty()),
       items = block.albums.orEmpty())

     return TvMediaContainer(
       links = buildMap {
         if (loader != null) {
           put(type, loader)
         }
       },
       contents = mapOf(type to content.toAlbums()),
       titles = mapOf(type to (block.block?.title ?: String())))
  }

  // Button state comes from the style of the first button that maps to one, given an open-section button
  private fun CatalogBlockItemsDto.findButtonState(hasShowMoreButton: Boolean): ButtonState? {
    // Returns null when the block has no buttons. For each button the same open-section button is
    // looked up, and the current button's style picks the state. For example, styles [OTHER,
    // INFORMATION_BLOCK_SINGLE_BUTTON] give Single(openSection). Without any open-section button
    // the result is always null.
    val buttons = block?.buttons ?: return null
    return buttons.firstNotNullOfOrNull { 
      block?.findOpenSectionButton()?.let { button ->
        when (it.style) {
          BaseLinkButtonStyleDto.INFORMATION_BLOCK_SINGLE_BUTTON -> ButtonState.Single(button)
          BaseLinkButtonStyleDto.INFORMATION_BLOCK_WITHOUT_BUTTON -> ButtonState.Without(button)
          // A DEFAULT style only becomes ShowMore when the caller allows it; otherwise the search
          // moves on to the next button.
          BaseLinkButtonStyleDto.DEFAULT -> if (hasShowMoreButton) ButtonState.ShowMore(button) else null
          else -> null
        }
      }
    }
  }

  /**
   * Wraps every button of the block, with no filtering by action type.
   */
  private fun CatalogBlockItemsDto.buildButtonList(): ButtonsBlockContent {
     val buttons = block?.buttons.orEmpty()
     return ButtonsBlockContent(buttons)
  }

  /**
   * Produces two content entries: the videos under Videos and Streams, and the block's buttons
   * under VideoActions. The style falls back to Default, and listen events are empty when the
   * block has none.
   */
  private fun createVideosContainer(
    block: CatalogBlockItemsDto, style: TvCatalogLayoutStyle? = null
  ): TvMediaContainer {
    val type = setOf(TvMediaContentType.Videos, TvMediaContentType.Streams)
    val loader = block.block?.id?.let { id ->
      block.block?.nextPosition?.let { position -> TvVideosBlockLoader(
        id, position, countItems, type, filters)}}

    // Whether a DEFAULT-style button becomes ShowMore is decided by the remote feature or the
    // library toggles.
    val videoBlockItems = block.buildVideoBlockContent(shouldShowMoreButtonStyle())
    val buttons = block.buildButtonList()
    val listenEvents = block.block?.listenEvents?.let(ListenEventParser::parse).orEmpty()

    return TvMediaContainer(
      links = buildMap {
        if (loader != null) {
          put(type, loader)
        }
      },
      contents = mapOf(
        type to videoBlockItems.toVideos(),
        setOf(TvMediaContentType.VideoActions) to buttons.toButtons()
      ),
      titles = mapOf(type to (block.block?.title ?: String())),
      listenEvents = listenEvents,
      style = style ?: TvCatalogLayoutStyle.Default,
      blockId = block.block?.id
    )
  }

  /**
   * The list status is found with the same rules as for playlists, and the block layout is passed
   * through to the content.
   */
  private fun CatalogBlockItemsDto.buildVideoBlockContent(hasShowMoreButton: Boolean): VideosBlockContent {
    val profiles = ProfileRepository(this.profiles.orEmpty(), groups.orEmpty())
    return VideosBlockContent(
      profiles, thumbnails = videos.orEmpty(),
      listStatus = findButtonState(hasShowMoreButton),
      layout = block?.layout
    )
  }

  /**
   * Builds one slider of videos and streams, with a TvVideoLoader item appended when the block can
   * page.
   */
  private fun createSliderVideosContainer(block: CatalogBlockItemsDto): TvMediaContainer {
    val type = setOf(TvMediaContentType.Videos, TvMediaContentType.Streams)

    // The television section loads slider items through the TV channels player entry point
    val entryPoint = if(section.type == TvSection.Type.TELEVISION) CatalogGetBlockItemsEntryPointDto.TVCHANNELS_PLAYER else null
    val loader = block.block?.id?.let { id ->
      block.block?.nextPosition?.let { position -> TvVideosBlockLoader(
        id, position, countItems, type, filters, entryPoint = entryPoint)}}

    val blocks = ProfileRepository(block.profiles.orEmpty(), block.groups.orEmpty())
    // Any data type other than VIDEOS throws. loadBlocks reaches this method only for VIDEOS
    // blocks.
    val content = when(block.block?.dataType) {
      CatalogBlockDataTypeDto.VIDEOS -> VideosBlockContent(blocks, thumbnails = block.videos.orEmpty())
      else -> error("incorrect dataType")
    }.toVideos()

    return TvMediaContainer(mapOf(), mapOf(type to listOf(TvMediaSlider(
      mediaList = content + block.getSwitchSectionActions().orEmpty() + listOf(loader).map{
        TvLoader.TvVideoLoader(it ?: return@map null)
      }.filterNotNull(),
      title = block.block?.title ?: String(), id = block.block?.id ?: String(), trackCode = block.block?.trackCode))), mapOf(type to block.block?.title.orEmpty()))
  }

   /**
    * Returns null when there are no buttons. Only SWITCH_SECTION buttons that have both a
    * sectionId and a title become actions, and isAlbumStyle is copied onto each one.
    */
   private fun CatalogBlockItemsDto.getSwitchSectionActions(isAlbumStyle: Boolean = false): List<TvSwitchSectionAction>? {
    val buttons = block?.buttons ?: return null
    return buttons.mapNotNull { button ->
        when (button.action?.type) {
            BaseLinkButtonActionTypeDto.SWITCH_SECTION -> {
                val id = button.sectionId ?: return@mapNotNull null
                val name = button.title ?: return@mapNotNull null
                TvSwitchSectionAction(id, name, isAlbumStyle)
            }
            else -> null
        }
    }
  }

  private fun shouldShowMoreButtonStyle(): Boolean {
    val featureFromCML = Toggles.manager.getFeature(TvAppFeatures.Type.FEATURE_SMART_TV_SHOW_MORE_BUTTON_STYLE)
    // The remote value counts only while the feature is enabled: a nonzero number gives true and 0
    // gives false. When the feature is missing or disabled, the result is null.
    val shouldShowMoreButton = featureFromCML?.run { if (isEnabled()) this else null }?.getValue()?.toInt()?.let { it != 0 }

    val isSmartTVNewLibAvailable = {
        Toggles.manager.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_NEW_LIBRARY)
                || Toggles.manager.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_NEW_LIBRARY_V2) }
    val isFeedSection = { section.type == TvSection.Type.MY }

    // The remote setting wins when it is present. Otherwise show-more needs a new-library toggle
    // and the MY section.
    return shouldShowMoreButton
        ?: (isSmartTVNewLibAvailable.invoke() && isFeedSection.invoke())
  }

  /**
   * Short names used by the builders for the layout title, nextFrom and actions of a block.
   */
  private val CatalogBlockDto.title get() = layout.title
  private val CatalogBlockDto.nextPosition get() = nextFrom
  private val CatalogBlockDto.buttons get() = actions

  /**
   * Each filter becomes one key/value property of the request's filters JSON.
   */
  private fun addFilterParams(writer: JsonBuilder) {
    filters.forEach { writer.put(key = it.key, value = it.value) }
  }

  /**
   * The field order here is the exact order createFromParcel reads. The filter count comes before
   * the filters, and the flag is stored as 1 or 0.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(position)
    dest.writeInt(count)
    dest.writeInt(countItems)
    dest.writeParcelable(section, flags)
    dest.writeInt(filters.size)
    filters.forEach { dest.writeParcelable(it, flags) }
    dest.writeInt(if (shouldShowAlbumAsPlaylist) 1 else 0)
  }

  override fun describeContents() = 0

  class ParcelCreator : Parcelable.Creator<TvAllBlocksLoader> {
    /**
     * Reads fields in write order. A null id or position becomes an empty string. A null section
     * or filter fails at its non-null assertion.
     */
    override fun createFromParcel(parcel: Parcel): TvAllBlocksLoader = TvAllBlocksLoader(
        id = parcel.readString() ?: "",
        position = parcel.readString() ?: "",
        count = parcel.readInt(),
        countItems = parcel.readInt(),
        section = parcel.readParcelable(TvAllBlocksLoader::class.java.classLoader)!!,
        filters = buildList {
            // The stored count sets how many filters are read, so it must match the number
            // written.
            repeat(times = parcel.readInt()) { add(parcel.readParcelable(TvAllBlocksLoader::class.java.classLoader)!!) }
        },
        shouldShowAlbumAsPlaylist = parcel.readInt() != 0
    )
    override fun newArray(size: Int): Array<TvAllBlocksLoader?> = arrayOfNulls(size)
  }

  companion object {
    /**
     * Android looks up this static CREATOR field to rebuild the loader from a Parcel.
     */
    @JvmField val CREATOR : Parcelable.Creator<TvAllBlocksLoader> = ParcelCreator()
  }
}
