/*
 * Carries one CatalogBlockDto together with the many lists of related objects a JSON response can
 * attach to it, and moves that whole bundle between Android components as a Parcel. Gson fills the
 * properties from the JSON keys named by @SerializedName, and any key left out stays null.
 * writeToParcel flattens the properties one after another in declaration order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so the two must always change
 * together. Each property is framed by a presence int and, for collections, an element count, and
 * the elements use one of two encodings that the reader has to mirror.
 */
package com.vk.api.generated.catalog.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.apps.dto.AppsAppDto
import com.vk.api.generated.articles.dto.ArticlesArticleDto
import com.vk.api.generated.audio.dto.AudioArtistDto
import com.vk.api.generated.audio.dto.AudioAudioDto
import com.vk.api.generated.audio.dto.AudioCuratorDto
import com.vk.api.generated.audio.dto.AudioFollowingsUpdateInfoDto
import com.vk.api.generated.audio.dto.AudioFollowingsUpdateItemDto
import com.vk.api.generated.audio.dto.AudioPhotoDto
import com.vk.api.generated.audio.dto.AudioPlaylistDto
import com.vk.api.generated.audio.dto.AudioRadioStationDto
import com.vk.api.generated.audio.dto.AudioRecommendedPlaylistDto
import com.vk.api.generated.audio.dto.AudioSearchSuggestionDto
import com.vk.api.generated.audio.dto.AudioSignalCommonInfoDto
import com.vk.api.generated.base.dto.BaseLinkDto
import com.vk.api.generated.classifieds.dto.ClassifiedsYoulaCityDto
import com.vk.api.generated.groups.dto.GroupsChatDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.likes.dto.LikesReactionSetDto
import com.vk.api.generated.market.dto.MarketAbandonedCartDto
import com.vk.api.generated.market.dto.MarketClassifiedInfoDto
import com.vk.api.generated.market.dto.MarketGroupCatalogItemDto
import com.vk.api.generated.market.dto.MarketMarketCategoryMappingDto
import com.vk.api.generated.market.dto.MarketMarketCategoryTreeDto
import com.vk.api.generated.market.dto.MarketMarketItemDto
import com.vk.api.generated.market.dto.MarketMarketSearchQueryDto
import com.vk.api.generated.market.dto.MarketNavigationTabDto
import com.vk.api.generated.market.dto.MarketOrderDto
import com.vk.api.generated.market.dto.MarketSearchQueryClassifierSuggestionDto
import com.vk.api.generated.market.dto.MarketSearchSpellCheckResultDto
import com.vk.api.generated.market.dto.MarketSubcategoriesMenuItemDto
import com.vk.api.generated.media.dto.MediaPopupDto
import com.vk.api.generated.music.dto.MusicOwnerDto
import com.vk.api.generated.podcast.dto.PodcastEpisodeWithLikedFriendsDto
import com.vk.api.generated.podcast.dto.PodcastPodcastDto
import com.vk.api.generated.podcast.dto.PodcastSliderItemDto
import com.vk.api.generated.search.dto.SearchSpellcheckerDto
import com.vk.api.generated.search.dto.SearchSuggestionItemDto
import com.vk.api.generated.stickers.dto.StickersCatalogBannerDto
import com.vk.api.generated.stickers.dto.StickersCatalogInfoDto
import com.vk.api.generated.stickers.dto.StickersCatalogNotificationDto
import com.vk.api.generated.store.dto.StoreStockItemDto
import com.vk.api.generated.topshelf.dto.TopshelfTopshelfItemDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.api.generated.video.dto.VideoCatalogLinkDto
import com.vk.api.generated.video.dto.VideoVideoAlbumFullDto
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so an instance can be built with only the
 * properties a caller has, and the data class's equals, hashCode and copy cover all of them. Lists
 * come out of a Parcel as ArrayList and stickersPacks as LinkedHashMap. videos, artistVideos and
 * shoppingVideos share an element type, as do articles and longreads, and audios and
 * podcastEpisodes, yet each is framed and restored as its own separate section with its own flag
 * and count.
 */
data class CatalogBlockItemsDto(
    @SerializedName("block")
    val block: CatalogBlockDto? = null,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null,
    @SerializedName("suggestions")
    val suggestions: List<AudioSearchSuggestionDto>? = null,
    @SerializedName("videos")
    val videos: List<VideoVideoFullDto>? = null,
    @SerializedName("artist_videos")
    val artistVideos: List<VideoVideoFullDto>? = null,
    @SerializedName("links")
    val links: List<VideoCatalogLinkDto>? = null,
    @SerializedName("base_links")
    val baseLinks: List<BaseLinkDto>? = null,
    @SerializedName("music_owners")
    val musicOwners: List<MusicOwnerDto>? = null,
    @SerializedName("articles")
    val articles: List<ArticlesArticleDto>? = null,
    @SerializedName("albums")
    val albums: List<VideoVideoAlbumFullDto>? = null,
    @SerializedName("audios")
    val audios: List<AudioAudioDto>? = null,
    @SerializedName("recommended_playlists")
    val recommendedPlaylists: List<AudioRecommendedPlaylistDto>? = null,
    @SerializedName("radio_stations")
    val radioStations: List<AudioRadioStationDto>? = null,
    @SerializedName("placeholders")
    val placeholders: List<MediaPopupDto>? = null,
    @SerializedName("thumbs")
    val thumbs: List<AudioPhotoDto>? = null,
    @SerializedName("playlists")
    val playlists: List<AudioPlaylistDto>? = null,
    @SerializedName("stickers_packs")
    val stickersPacks: Map<Int, StoreStockItemDto>? = null,
    @SerializedName("stickers_banners")
    val stickersBanners: List<StickersCatalogBannerDto>? = null,
    @SerializedName("stickers_info")
    val stickersInfo: List<StickersCatalogInfoDto>? = null,
    @SerializedName("catalog_users")
    val catalogUsers: List<CatalogUserItemDto>? = null,
    @SerializedName("stickers_notifications")
    val stickersNotifications: List<StickersCatalogNotificationDto>? = null,
    @SerializedName("artists")
    val artists: List<AudioArtistDto>? = null,
    @SerializedName("audio_followings_update_info")
    val audioFollowingsUpdateInfo: List<AudioFollowingsUpdateInfoDto>? = null,
    @SerializedName("audio_followings_update_item")
    val audioFollowingsUpdateItem: List<AudioFollowingsUpdateItemDto>? = null,
    @SerializedName("audio_signal_common_info")
    val audioSignalCommonInfo: List<AudioSignalCommonInfoDto>? = null,
    @SerializedName("curators")
    val curators: List<AudioCuratorDto>? = null,
    @SerializedName("groups_chats")
    val groupsChats: List<GroupsChatDto>? = null,
    @SerializedName("shopping_videos")
    val shoppingVideos: List<VideoVideoFullDto>? = null,
    @SerializedName("catalog_banners")
    val catalogBanners: List<CatalogBannerDto>? = null,
    @SerializedName("classifieds_cities")
    val classifiedsCities: List<ClassifiedsYoulaCityDto>? = null,
    @SerializedName("classifieds_infos")
    val classifiedsInfos: List<MarketClassifiedInfoDto>? = null,
    @SerializedName("classifieds_category_tree")
    val classifiedsCategoryTree: List<MarketMarketCategoryTreeDto>? = null,
    @SerializedName("market_category_mappings")
    val marketCategoryMappings: List<MarketMarketCategoryMappingDto>? = null,
    @SerializedName("query")
    val query: List<MarketMarketSearchQueryDto>? = null,
    @SerializedName("market_items")
    val marketItems: List<MarketMarketItemDto>? = null,
    @SerializedName("group_catalog_items")
    val groupCatalogItems: List<MarketGroupCatalogItemDto>? = null,
    @SerializedName("navigation_tabs")
    val navigationTabs: List<MarketNavigationTabDto>? = null,
    @SerializedName("market_orders")
    val marketOrders: List<MarketOrderDto>? = null,
    @SerializedName("abandoned_carts")
    val abandonedCarts: List<MarketAbandonedCartDto>? = null,
    @SerializedName("texts")
    val texts: List<CatalogTextDto>? = null,
    @SerializedName("longreads")
    val longreads: List<ArticlesArticleDto>? = null,
    @SerializedName("podcast_episodes")
    val podcastEpisodes: List<AudioAudioDto>? = null,
    @SerializedName("podcast_slider_items")
    val podcastSliderItems: List<PodcastSliderItemDto>? = null,
    @SerializedName("podcasts")
    val podcasts: List<PodcastPodcastDto>? = null,
    @SerializedName("friends_liked_episodes")
    val friendsLikedEpisodes: List<PodcastEpisodeWithLikedFriendsDto>? = null,
    @SerializedName("hints")
    val hints: List<CatalogHintDto>? = null,
    @SerializedName("groups_friends_likes")
    val groupsFriendsLikes: List<CatalogFriendsLikesItemDto>? = null,
    @SerializedName("mini_apps")
    val miniApps: List<AppsAppDto>? = null,
    @SerializedName("search_suggestions")
    val searchSuggestions: List<SearchSuggestionItemDto>? = null,
    @SerializedName("newsfeed_items")
    val newsfeedItems: List<CatalogNewsfeedItemWithIdDto>? = null,
    @SerializedName("group_collection_items")
    val groupCollectionItems: List<CatalogGroupCollectionItemDto>? = null,
    @SerializedName("reaction_sets")
    val reactionSets: List<LikesReactionSetDto>? = null,
    @SerializedName("market_search_spell_check_result")
    val marketSearchSpellCheckResult: List<MarketSearchSpellCheckResultDto>? = null,
    @SerializedName("market_search_classifier_results")
    val marketSearchClassifierResults: List<MarketSearchQueryClassifierSuggestionDto>? = null,
    @SerializedName("search_spellcheckers")
    val searchSpellcheckers: List<SearchSpellcheckerDto>? = null,
    @SerializedName("market_subcategories_menu")
    val marketSubcategoriesMenu: List<MarketSubcategoriesMenuItemDto>? = null,
    @SerializedName("topshelf_items")
    val topshelfItems: List<TopshelfTopshelfItemDto>? = null,
    @SerializedName("catalog_videos")
    val catalogVideos: List<CatalogCatalogVideoDto>? = null,
) : Parcelable {
    // Returns 0, so no CONTENTS_FILE_DESCRIPTOR bit is reported for this object; the nested
    // elements' own describeContents values are not combined into it.
    override fun describeContents(): Int = 0

    // Appends the properties to the parcel strictly in declaration order, one section each. A
    // section is a single int 0 when the property is null; otherwise it is an int 1, then the size
    // for a collection, then the elements. Example: profiles = null gives [0]; profiles with two
    // users gives [1, 2, user, user]; an empty list gives [1, 0], which reads back as an empty
    // list rather than null. flags is passed unchanged to every nested write. Moving, removing or
    // adding a section here without the same change in createFromParcel shifts every later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // block is the only single object, so its section has a presence int but no count.
        if (block == null) {
            // The 0 marker alone stands for null; the reader compares exactly against 0 and treats
            // any other value as present.
            writeInt(0)
        } else {
            writeInt(1)
            // Written in place with no class name in front, so the reader must rebuild it through
            // CatalogBlockDto.CREATOR directly rather than through readParcelable.
            block.writeToParcel(this, flags)
        }
        if (profiles == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The size goes before the elements so the reader can presize its ArrayList and knows
            // how many elements to pull; a count that differs from the number of elements written
            // would misalign every later section.
            writeInt(profiles.size)
            // writeParcelable puts the element's class name before its contents, and the read side
            // uses readParcelable with this class's class loader to find that class again, so the
            // element classes of every section written this way must be loadable through that
            // loader.
            profiles.forEach { writeParcelable(it, flags) }
        }
        if (groups == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(groups.size)
            groups.forEach { writeParcelable(it, flags) }
        }
        if (suggestions == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(suggestions.size)
            // These elements are written bare through their own writeToParcel, with no class name,
            // and the reader rebuilds them with AudioSearchSuggestionDto.CREATOR. A section must
            // never switch between the bare and the named form on one side only, because the two
            // layouts differ in length.
            suggestions.forEach { it.writeToParcel(this, flags) }
        }
        if (videos == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(videos.size)
            // videos, artistVideos and shoppingVideos hold the same element type and all use the
            // named form, but each keeps its own presence flag and count in its own position.
            videos.forEach { writeParcelable(it, flags) }
        }
        if (artistVideos == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(artistVideos.size)
            artistVideos.forEach { writeParcelable(it, flags) }
        }
        if (links == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(links.size)
            // links holds VideoCatalogLinkDto in the bare form, while baseLinks just below holds
            // BaseLinkDto in the named form; the two sections are independent of each other.
            links.forEach { it.writeToParcel(this, flags) }
        }
        if (baseLinks == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(baseLinks.size)
            baseLinks.forEach { writeParcelable(it, flags) }
        }
        if (musicOwners == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(musicOwners.size)
            musicOwners.forEach { it.writeToParcel(this, flags) }
        }
        if (articles == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(articles.size)
            // articles and longreads share ArticlesArticleDto and both use the named form.
            articles.forEach { writeParcelable(it, flags) }
        }
        if (albums == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(albums.size)
            // albums uses the bare form, unlike the named form of the videos section above it.
            albums.forEach { it.writeToParcel(this, flags) }
        }
        if (audios == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(audios.size)
            // audios and podcastEpisodes share AudioAudioDto and both use the named form.
            audios.forEach { writeParcelable(it, flags) }
        }
        if (recommendedPlaylists == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(recommendedPlaylists.size)
            // recommendedPlaylists and radioStations use the bare form, while playlists further
            // down uses the named form.
            recommendedPlaylists.forEach { it.writeToParcel(this, flags) }
        }
        if (radioStations == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(radioStations.size)
            radioStations.forEach { it.writeToParcel(this, flags) }
        }
        if (placeholders == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(placeholders.size)
            placeholders.forEach { writeParcelable(it, flags) }
        }
        if (thumbs == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(thumbs.size)
            thumbs.forEach { writeParcelable(it, flags) }
        }
        if (playlists == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(playlists.size)
            // playlists is written with class names, so its read side uses readParcelable rather
            // than an element CREATOR.
            playlists.forEach { writeParcelable(it, flags) }
        }
        // stickersPacks is the only map, so its section lays out a count followed by key/value
        // pairs instead of plain elements.
        if (stickersPacks == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The count is the number of entries. Example: a map of 5 to packA and 9 to packB
            // becomes [1, 2, 5, packA, 9, packB].
            writeInt(stickersPacks.size)
            // Entries follow the source map's iteration order, and the reader fills a
            // LinkedHashMap, so that order survives a round trip; keys are unique in a Map, so no
            // entry overwrites another on read.
            for (entry in stickersPacks.entries) {
                // The key goes first as a plain int; the reader depends on this when it calls
                // readInt before the value's CREATOR.
                writeInt(entry.key)
                // The value goes in bare form, so StoreStockItemDto.CREATOR must be used to read
                // it back.
                entry.value.writeToParcel(this, flags)
            }
        }
        if (stickersBanners == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(stickersBanners.size)
            stickersBanners.forEach { it.writeToParcel(this, flags) }
        }
        if (stickersInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(stickersInfo.size)
            stickersInfo.forEach { it.writeToParcel(this, flags) }
        }
        if (catalogUsers == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(catalogUsers.size)
            // catalogUsers uses the bare form; every section whose element type comes from this
            // package, block included, is written bare in this method.
            catalogUsers.forEach { it.writeToParcel(this, flags) }
        }
        if (stickersNotifications == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(stickersNotifications.size)
            stickersNotifications.forEach { it.writeToParcel(this, flags) }
        }
        if (artists == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(artists.size)
            // artists uses the named form, while curators and the audio followings and signal
            // sections below use the bare form.
            artists.forEach { writeParcelable(it, flags) }
        }
        if (audioFollowingsUpdateInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(audioFollowingsUpdateInfo.size)
            // audioFollowingsUpdateInfo and audioFollowingsUpdateItem are separate sections of
            // different types written back to back; swapping them on one side alone would hand
            // each reader the other type's bytes.
            audioFollowingsUpdateInfo.forEach { it.writeToParcel(this, flags) }
        }
        if (audioFollowingsUpdateItem == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(audioFollowingsUpdateItem.size)
            audioFollowingsUpdateItem.forEach { it.writeToParcel(this, flags) }
        }
        if (audioSignalCommonInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(audioSignalCommonInfo.size)
            audioSignalCommonInfo.forEach { it.writeToParcel(this, flags) }
        }
        if (curators == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(curators.size)
            curators.forEach { it.writeToParcel(this, flags) }
        }
        if (groupsChats == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(groupsChats.size)
            groupsChats.forEach { it.writeToParcel(this, flags) }
        }
        if (shoppingVideos == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(shoppingVideos.size)
            // shoppingVideos repeats the videos encoding in its own later position, so its data
            // never mixes with the earlier video sections.
            shoppingVideos.forEach { writeParcelable(it, flags) }
        }
        if (catalogBanners == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(catalogBanners.size)
            catalogBanners.forEach { it.writeToParcel(this, flags) }
        }
        if (classifiedsCities == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(classifiedsCities.size)
            classifiedsCities.forEach { it.writeToParcel(this, flags) }
        }
        if (classifiedsInfos == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(classifiedsInfos.size)
            classifiedsInfos.forEach { it.writeToParcel(this, flags) }
        }
        if (classifiedsCategoryTree == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(classifiedsCategoryTree.size)
            classifiedsCategoryTree.forEach { it.writeToParcel(this, flags) }
        }
        if (marketCategoryMappings == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(marketCategoryMappings.size)
            marketCategoryMappings.forEach { it.writeToParcel(this, flags) }
        }
        // query is a list framed with a presence flag and count like the others, not a single
        // object like block.
        if (query == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(query.size)
            query.forEach { it.writeToParcel(this, flags) }
        }
        if (marketItems == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(marketItems.size)
            // marketItems uses the named form, while every other list of a Market type in this
            // method uses the bare form.
            marketItems.forEach { writeParcelable(it, flags) }
        }
        if (groupCatalogItems == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(groupCatalogItems.size)
            groupCatalogItems.forEach { it.writeToParcel(this, flags) }
        }
        if (navigationTabs == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(navigationTabs.size)
            navigationTabs.forEach { it.writeToParcel(this, flags) }
        }
        if (marketOrders == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(marketOrders.size)
            marketOrders.forEach { it.writeToParcel(this, flags) }
        }
        if (abandonedCarts == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(abandonedCarts.size)
            abandonedCarts.forEach { it.writeToParcel(this, flags) }
        }
        if (texts == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(texts.size)
            texts.forEach { it.writeToParcel(this, flags) }
        }
        if (longreads == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(longreads.size)
            longreads.forEach { writeParcelable(it, flags) }
        }
        if (podcastEpisodes == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(podcastEpisodes.size)
            // podcastEpisodes stores AudioAudioDto in the named form like audios, whereas
            // podcastSliderItems, podcasts and friendsLikedEpisodes use bare forms.
            podcastEpisodes.forEach { writeParcelable(it, flags) }
        }
        if (podcastSliderItems == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(podcastSliderItems.size)
            podcastSliderItems.forEach { it.writeToParcel(this, flags) }
        }
        if (podcasts == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(podcasts.size)
            podcasts.forEach { it.writeToParcel(this, flags) }
        }
        if (friendsLikedEpisodes == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(friendsLikedEpisodes.size)
            friendsLikedEpisodes.forEach { it.writeToParcel(this, flags) }
        }
        if (hints == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(hints.size)
            hints.forEach { it.writeToParcel(this, flags) }
        }
        if (groupsFriendsLikes == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(groupsFriendsLikes.size)
            groupsFriendsLikes.forEach { it.writeToParcel(this, flags) }
        }
        if (miniApps == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(miniApps.size)
            // miniApps is the last section in the named form; every section after it is written
            // bare.
            miniApps.forEach { writeParcelable(it, flags) }
        }
        if (searchSuggestions == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(searchSuggestions.size)
            // searchSuggestions holds SearchSuggestionItemDto, a different type from the
            // AudioSearchSuggestionDto list in suggestions, and the two sections sit far apart in
            // the layout.
            searchSuggestions.forEach { it.writeToParcel(this, flags) }
        }
        if (newsfeedItems == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(newsfeedItems.size)
            newsfeedItems.forEach { it.writeToParcel(this, flags) }
        }
        if (groupCollectionItems == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(groupCollectionItems.size)
            groupCollectionItems.forEach { it.writeToParcel(this, flags) }
        }
        if (reactionSets == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(reactionSets.size)
            reactionSets.forEach { it.writeToParcel(this, flags) }
        }
        if (marketSearchSpellCheckResult == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(marketSearchSpellCheckResult.size)
            marketSearchSpellCheckResult.forEach { it.writeToParcel(this, flags) }
        }
        if (marketSearchClassifierResults == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(marketSearchClassifierResults.size)
            marketSearchClassifierResults.forEach { it.writeToParcel(this, flags) }
        }
        if (searchSpellcheckers == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(searchSpellcheckers.size)
            searchSpellcheckers.forEach { it.writeToParcel(this, flags) }
        }
        if (marketSubcategoriesMenu == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(marketSubcategoriesMenu.size)
            marketSubcategoriesMenu.forEach { it.writeToParcel(this, flags) }
        }
        if (topshelfItems == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(topshelfItems.size)
            topshelfItems.forEach { it.writeToParcel(this, flags) }
        }
        // catalogVideos is the final section; a property added after it must be written here and
        // read after the catalogVideos line in createFromParcel.
        if (catalogVideos == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(catalogVideos.size)
            catalogVideos.forEach { it.writeToParcel(this, flags) }
        }
    }

    // CREATOR is the factory Android looks up to rebuild instances of this class from a Parcel.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogBlockItemsDto> = object : Parcelable.Creator<CatalogBlockItemsDto> {
            // Each value is preceded by a presence flag; collections then carry their element count.
            override fun createFromParcel(parcel: Parcel): CatalogBlockItemsDto = with(parcel) {
                // Each line reads exactly one section in the same order as writeToParcel; only the
                // order of these lines decides the layout, not the property declarations or the
                // constructor call. A flag of 0 yields null and any other value means present.
                val block = if (readInt() == 0) null else CatalogBlockDto.CREATOR.createFromParcel(this)
                // The first readInt is the flag and the second the count; a zero count yields an
                // empty list, and a negative count makes the ArrayList constructor throw
                // IllegalArgumentException. readParcelable returns null for a null entry, and the
                // !! then throws NullPointerException because the list type allows no nulls.
                // Inside apply, readInt and readParcelable still resolve to the Parcel because
                // ArrayList has no such methods.
                val profiles = if (readInt() == 0) null else readInt().let { count -> ArrayList<UsersUserFullDto>(count).apply { repeat(count) { add(readParcelable(CatalogBlockItemsDto::class.java.classLoader)!!) } } }
                val groups = if (readInt() == 0) null else readInt().let { count -> ArrayList<GroupsGroupFullDto>(count).apply { repeat(count) { add(readParcelable(CatalogBlockItemsDto::class.java.classLoader)!!) } } }
                // this@with is needed because inside apply a plain this is the ArrayList, so the
                // Parcel must be named through the with label to hand it to the element CREATOR.
                val suggestions = if (readInt() == 0) null else readInt().let { count -> ArrayList<AudioSearchSuggestionDto>(count).apply { repeat(count) { add(AudioSearchSuggestionDto.CREATOR.createFromParcel(this@with)) } } }
                val videos = if (readInt() == 0) null else readInt().let { count -> ArrayList<VideoVideoFullDto>(count).apply { repeat(count) { add(readParcelable(CatalogBlockItemsDto::class.java.classLoader)!!) } } }
                val artistVideos = if (readInt() == 0) null else readInt().let { count -> ArrayList<VideoVideoFullDto>(count).apply { repeat(count) { add(readParcelable(CatalogBlockItemsDto::class.java.classLoader)!!) } } }
                // Bare-form sections such as links read no class name, so they call the element
                // type's CREATOR directly; readParcelable here would consume element bytes as a
                // class name and misalign the rest.
                val links = if (readInt() == 0) null else readInt().let { count -> ArrayList<VideoCatalogLinkDto>(count).apply { repeat(count) { add(VideoCatalogLinkDto.CREATOR.createFromParcel(this@with)) } } }
                val baseLinks = if (readInt() == 0) null else readInt().let { count -> ArrayList<BaseLinkDto>(count).apply { repeat(count) { add(readParcelable(CatalogBlockItemsDto::class.java.classLoader)!!) } } }
                val musicOwners = if (readInt() == 0) null else readInt().let { count -> ArrayList<MusicOwnerDto>(count).apply { repeat(count) { add(MusicOwnerDto.CREATOR.createFromParcel(this@with)) } } }
                val articles = if (readInt() == 0) null else readInt().let { count -> ArrayList<ArticlesArticleDto>(count).apply { repeat(count) { add(readParcelable(CatalogBlockItemsDto::class.java.classLoader)!!) } } }
                val albums = if (readInt() == 0) null else readInt().let { count -> ArrayList<VideoVideoAlbumFullDto>(count).apply { repeat(count) { add(VideoVideoAlbumFullDto.CREATOR.createFromParcel(this@with)) } } }
                val audios = if (readInt() == 0) null else readInt().let { count -> ArrayList<AudioAudioDto>(count).apply { repeat(count) { add(readParcelable(CatalogBlockItemsDto::class.java.classLoader)!!) } } }
                val recommendedPlaylists = if (readInt() == 0) null else readInt().let { count -> ArrayList<AudioRecommendedPlaylistDto>(count).apply { repeat(count) { add(AudioRecommendedPlaylistDto.CREATOR.createFromParcel(this@with)) } } }
                val radioStations = if (readInt() == 0) null else readInt().let { count -> ArrayList<AudioRadioStationDto>(count).apply { repeat(count) { add(AudioRadioStationDto.CREATOR.createFromParcel(this@with)) } } }
                val placeholders = if (readInt() == 0) null else readInt().let { count -> ArrayList<MediaPopupDto>(count).apply { repeat(count) { add(readParcelable(CatalogBlockItemsDto::class.java.classLoader)!!) } } }
                val thumbs = if (readInt() == 0) null else readInt().let { count -> ArrayList<AudioPhotoDto>(count).apply { repeat(count) { add(readParcelable(CatalogBlockItemsDto::class.java.classLoader)!!) } } }
                val playlists = if (readInt() == 0) null else readInt().let { count -> ArrayList<AudioPlaylistDto>(count).apply { repeat(count) { add(readParcelable(CatalogBlockItemsDto::class.java.classLoader)!!) } } }
                // Kotlin evaluates put's arguments left to right, so readInt takes the key before
                // StoreStockItemDto.CREATOR reads the value, matching the key-then-value layout.
                // Example: after the flag 1 and count 2, reading 5, packA, 9, packB gives a
                // LinkedHashMap of 5 to packA then 9 to packB. A negative count makes the
                // LinkedHashMap constructor throw IllegalArgumentException.
                val stickersPacks = if (readInt() == 0) null else readInt().let { count -> LinkedHashMap<Int, StoreStockItemDto>(count).apply { repeat(count) { put(readInt(), StoreStockItemDto.CREATOR.createFromParcel(this@with)) } } }
                val stickersBanners = if (readInt() == 0) null else readInt().let { count -> ArrayList<StickersCatalogBannerDto>(count).apply { repeat(count) { add(StickersCatalogBannerDto.CREATOR.createFromParcel(this@with)) } } }
                val stickersInfo = if (readInt() == 0) null else readInt().let { count -> ArrayList<StickersCatalogInfoDto>(count).apply { repeat(count) { add(StickersCatalogInfoDto.CREATOR.createFromParcel(this@with)) } } }
                val catalogUsers = if (readInt() == 0) null else readInt().let { count -> ArrayList<CatalogUserItemDto>(count).apply { repeat(count) { add(CatalogUserItemDto.CREATOR.createFromParcel(this@with)) } } }
                val stickersNotifications = if (readInt() == 0) null else readInt().let { count -> ArrayList<StickersCatalogNotificationDto>(count).apply { repeat(count) { add(StickersCatalogNotificationDto.CREATOR.createFromParcel(this@with)) } } }
                val artists = if (readInt() == 0) null else readInt().let { count -> ArrayList<AudioArtistDto>(count).apply { repeat(count) { add(readParcelable(CatalogBlockItemsDto::class.java.classLoader)!!) } } }
                val audioFollowingsUpdateInfo = if (readInt() == 0) null else readInt().let { count -> ArrayList<AudioFollowingsUpdateInfoDto>(count).apply { repeat(count) { add(AudioFollowingsUpdateInfoDto.CREATOR.createFromParcel(this@with)) } } }
                val audioFollowingsUpdateItem = if (readInt() == 0) null else readInt().let { count -> ArrayList<AudioFollowingsUpdateItemDto>(count).apply { repeat(count) { add(AudioFollowingsUpdateItemDto.CREATOR.createFromParcel(this@with)) } } }
                val audioSignalCommonInfo = if (readInt() == 0) null else readInt().let { count -> ArrayList<AudioSignalCommonInfoDto>(count).apply { repeat(count) { add(AudioSignalCommonInfoDto.CREATOR.createFromParcel(this@with)) } } }
                val curators = if (readInt() == 0) null else readInt().let { count -> ArrayList<AudioCuratorDto>(count).apply { repeat(count) { add(AudioCuratorDto.CREATOR.createFromParcel(this@with)) } } }
                val groupsChats = if (readInt() == 0) null else readInt().let { count -> ArrayList<GroupsChatDto>(count).apply { repeat(count) { add(GroupsChatDto.CREATOR.createFromParcel(this@with)) } } }
                // shoppingVideos reads its own flag and count here, right after groupsChats,
                // matching its position in writeToParcel.
                val shoppingVideos = if (readInt() == 0) null else readInt().let { count -> ArrayList<VideoVideoFullDto>(count).apply { repeat(count) { add(readParcelable(CatalogBlockItemsDto::class.java.classLoader)!!) } } }
                val catalogBanners = if (readInt() == 0) null else readInt().let { count -> ArrayList<CatalogBannerDto>(count).apply { repeat(count) { add(CatalogBannerDto.CREATOR.createFromParcel(this@with)) } } }
                val classifiedsCities = if (readInt() == 0) null else readInt().let { count -> ArrayList<ClassifiedsYoulaCityDto>(count).apply { repeat(count) { add(ClassifiedsYoulaCityDto.CREATOR.createFromParcel(this@with)) } } }
                val classifiedsInfos = if (readInt() == 0) null else readInt().let { count -> ArrayList<MarketClassifiedInfoDto>(count).apply { repeat(count) { add(MarketClassifiedInfoDto.CREATOR.createFromParcel(this@with)) } } }
                val classifiedsCategoryTree = if (readInt() == 0) null else readInt().let { count -> ArrayList<MarketMarketCategoryTreeDto>(count).apply { repeat(count) { add(MarketMarketCategoryTreeDto.CREATOR.createFromParcel(this@with)) } } }
                val marketCategoryMappings = if (readInt() == 0) null else readInt().let { count -> ArrayList<MarketMarketCategoryMappingDto>(count).apply { repeat(count) { add(MarketMarketCategoryMappingDto.CREATOR.createFromParcel(this@with)) } } }
                val query = if (readInt() == 0) null else readInt().let { count -> ArrayList<MarketMarketSearchQueryDto>(count).apply { repeat(count) { add(MarketMarketSearchQueryDto.CREATOR.createFromParcel(this@with)) } } }
                // marketItems reads through readParcelable because it is the one Market list
                // written with class names.
                val marketItems = if (readInt() == 0) null else readInt().let { count -> ArrayList<MarketMarketItemDto>(count).apply { repeat(count) { add(readParcelable(CatalogBlockItemsDto::class.java.classLoader)!!) } } }
                val groupCatalogItems = if (readInt() == 0) null else readInt().let { count -> ArrayList<MarketGroupCatalogItemDto>(count).apply { repeat(count) { add(MarketGroupCatalogItemDto.CREATOR.createFromParcel(this@with)) } } }
                val navigationTabs = if (readInt() == 0) null else readInt().let { count -> ArrayList<MarketNavigationTabDto>(count).apply { repeat(count) { add(MarketNavigationTabDto.CREATOR.createFromParcel(this@with)) } } }
                val marketOrders = if (readInt() == 0) null else readInt().let { count -> ArrayList<MarketOrderDto>(count).apply { repeat(count) { add(MarketOrderDto.CREATOR.createFromParcel(this@with)) } } }
                val abandonedCarts = if (readInt() == 0) null else readInt().let { count -> ArrayList<MarketAbandonedCartDto>(count).apply { repeat(count) { add(MarketAbandonedCartDto.CREATOR.createFromParcel(this@with)) } } }
                val texts = if (readInt() == 0) null else readInt().let { count -> ArrayList<CatalogTextDto>(count).apply { repeat(count) { add(CatalogTextDto.CREATOR.createFromParcel(this@with)) } } }
                val longreads = if (readInt() == 0) null else readInt().let { count -> ArrayList<ArticlesArticleDto>(count).apply { repeat(count) { add(readParcelable(CatalogBlockItemsDto::class.java.classLoader)!!) } } }
                // podcastEpisodes reads through readParcelable to match its named-form write,
                // unlike the podcast lists around it.
                val podcastEpisodes = if (readInt() == 0) null else readInt().let { count -> ArrayList<AudioAudioDto>(count).apply { repeat(count) { add(readParcelable(CatalogBlockItemsDto::class.java.classLoader)!!) } } }
                val podcastSliderItems = if (readInt() == 0) null else readInt().let { count -> ArrayList<PodcastSliderItemDto>(count).apply { repeat(count) { add(PodcastSliderItemDto.CREATOR.createFromParcel(this@with)) } } }
                val podcasts = if (readInt() == 0) null else readInt().let { count -> ArrayList<PodcastPodcastDto>(count).apply { repeat(count) { add(PodcastPodcastDto.CREATOR.createFromParcel(this@with)) } } }
                val friendsLikedEpisodes = if (readInt() == 0) null else readInt().let { count -> ArrayList<PodcastEpisodeWithLikedFriendsDto>(count).apply { repeat(count) { add(PodcastEpisodeWithLikedFriendsDto.CREATOR.createFromParcel(this@with)) } } }
                val hints = if (readInt() == 0) null else readInt().let { count -> ArrayList<CatalogHintDto>(count).apply { repeat(count) { add(CatalogHintDto.CREATOR.createFromParcel(this@with)) } } }
                val groupsFriendsLikes = if (readInt() == 0) null else readInt().let { count -> ArrayList<CatalogFriendsLikesItemDto>(count).apply { repeat(count) { add(CatalogFriendsLikesItemDto.CREATOR.createFromParcel(this@with)) } } }
                // miniApps is the last named-form read; every later line uses an element CREATOR.
                val miniApps = if (readInt() == 0) null else readInt().let { count -> ArrayList<AppsAppDto>(count).apply { repeat(count) { add(readParcelable(CatalogBlockItemsDto::class.java.classLoader)!!) } } }
                val searchSuggestions = if (readInt() == 0) null else readInt().let { count -> ArrayList<SearchSuggestionItemDto>(count).apply { repeat(count) { add(SearchSuggestionItemDto.CREATOR.createFromParcel(this@with)) } } }
                val newsfeedItems = if (readInt() == 0) null else readInt().let { count -> ArrayList<CatalogNewsfeedItemWithIdDto>(count).apply { repeat(count) { add(CatalogNewsfeedItemWithIdDto.CREATOR.createFromParcel(this@with)) } } }
                val groupCollectionItems = if (readInt() == 0) null else readInt().let { count -> ArrayList<CatalogGroupCollectionItemDto>(count).apply { repeat(count) { add(CatalogGroupCollectionItemDto.CREATOR.createFromParcel(this@with)) } } }
                val reactionSets = if (readInt() == 0) null else readInt().let { count -> ArrayList<LikesReactionSetDto>(count).apply { repeat(count) { add(LikesReactionSetDto.CREATOR.createFromParcel(this@with)) } } }
                val marketSearchSpellCheckResult = if (readInt() == 0) null else readInt().let { count -> ArrayList<MarketSearchSpellCheckResultDto>(count).apply { repeat(count) { add(MarketSearchSpellCheckResultDto.CREATOR.createFromParcel(this@with)) } } }
                val marketSearchClassifierResults = if (readInt() == 0) null else readInt().let { count -> ArrayList<MarketSearchQueryClassifierSuggestionDto>(count).apply { repeat(count) { add(MarketSearchQueryClassifierSuggestionDto.CREATOR.createFromParcel(this@with)) } } }
                val searchSpellcheckers = if (readInt() == 0) null else readInt().let { count -> ArrayList<SearchSpellcheckerDto>(count).apply { repeat(count) { add(SearchSpellcheckerDto.CREATOR.createFromParcel(this@with)) } } }
                val marketSubcategoriesMenu = if (readInt() == 0) null else readInt().let { count -> ArrayList<MarketSubcategoriesMenuItemDto>(count).apply { repeat(count) { add(MarketSubcategoriesMenuItemDto.CREATOR.createFromParcel(this@with)) } } }
                val topshelfItems = if (readInt() == 0) null else readInt().let { count -> ArrayList<TopshelfTopshelfItemDto>(count).apply { repeat(count) { add(TopshelfTopshelfItemDto.CREATOR.createFromParcel(this@with)) } } }
                // This is the last section read; the method does not check that the parcel is
                // exhausted, so anything written after catalogVideos is left unread here.
                val catalogVideos = if (readInt() == 0) null else readInt().let { count -> ArrayList<CatalogCatalogVideoDto>(count).apply { repeat(count) { add(CatalogCatalogVideoDto.CREATOR.createFromParcel(this@with)) } } }
                // Named arguments tie each local to its property, so reordering the constructor
                // parameters cannot swap values; only the read order above must match the writes.
                CatalogBlockItemsDto(
                    block = block,
                    profiles = profiles,
                    groups = groups,
                    suggestions = suggestions,
                    videos = videos,
                    artistVideos = artistVideos,
                    links = links,
                    baseLinks = baseLinks,
                    musicOwners = musicOwners,
                    articles = articles,
                    albums = albums,
                    audios = audios,
                    recommendedPlaylists = recommendedPlaylists,
                    radioStations = radioStations,
                    placeholders = placeholders,
                    thumbs = thumbs,
                    playlists = playlists,
                    stickersPacks = stickersPacks,
                    stickersBanners = stickersBanners,
                    stickersInfo = stickersInfo,
                    catalogUsers = catalogUsers,
                    stickersNotifications = stickersNotifications,
                    artists = artists,
                    audioFollowingsUpdateInfo = audioFollowingsUpdateInfo,
                    audioFollowingsUpdateItem = audioFollowingsUpdateItem,
                    audioSignalCommonInfo = audioSignalCommonInfo,
                    curators = curators,
                    groupsChats = groupsChats,
                    shoppingVideos = shoppingVideos,
                    catalogBanners = catalogBanners,
                    classifiedsCities = classifiedsCities,
                    classifiedsInfos = classifiedsInfos,
                    classifiedsCategoryTree = classifiedsCategoryTree,
                    marketCategoryMappings = marketCategoryMappings,
                    query = query,
                    marketItems = marketItems,
                    groupCatalogItems = groupCatalogItems,
                    navigationTabs = navigationTabs,
                    marketOrders = marketOrders,
                    abandonedCarts = abandonedCarts,
                    texts = texts,
                    longreads = longreads,
                    podcastEpisodes = podcastEpisodes,
                    podcastSliderItems = podcastSliderItems,
                    podcasts = podcasts,
                    friendsLikedEpisodes = friendsLikedEpisodes,
                    hints = hints,
                    groupsFriendsLikes = groupsFriendsLikes,
                    miniApps = miniApps,
                    searchSuggestions = searchSuggestions,
                    newsfeedItems = newsfeedItems,
                    groupCollectionItems = groupCollectionItems,
                    reactionSets = reactionSets,
                    marketSearchSpellCheckResult = marketSearchSpellCheckResult,
                    marketSearchClassifierResults = marketSearchClassifierResults,
                    searchSpellcheckers = searchSpellcheckers,
                    marketSubcategoriesMenu = marketSubcategoriesMenu,
                    topshelfItems = topshelfItems,
                    catalogVideos = catalogVideos,
                )
            }

            // Returns an array of the requested size filled with nulls, for callers that unparcel
            // arrays of this type.
            override fun newArray(size: Int): Array<CatalogBlockItemsDto?> = arrayOfNulls(size)
        }
    }
}
