/*
 * Holds one decoded catalog response, with Gson filling each property from the JSON key named in
 * its SerializedName annotation, and lets the whole object travel through an Android Parcel.
 * writeToParcel emits every property in a fixed sequence: a presence int (0 for null, 1
 * otherwise), then for lists and the map a count followed by the elements. createFromParcel reads
 * that same sequence back to rebuild the object. Nothing in the parcel names a field, so the two
 * methods stay correct only while their order, presence flags and per-element encodings match
 * exactly. Elements go either through writeParcelable, which the reader undoes with readParcelable
 * and a class loader, or through the element's own writeToParcel, which the reader undoes with
 * that type's CREATOR.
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
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.api.generated.video.dto.VideoCatalogLinkDto
import com.vk.api.generated.video.dto.VideoVideoAlbumFullDto
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a Kotlin caller can pass only the fields it
 * has, and a key absent from the JSON leaves its field null. Only catalog, profiles, groups,
 * suggestions and videos are public; the rest are private and are read by this class's own
 * parceling code. Several keys share an element type: videos, artist_videos and shopping_videos
 * hold VideoVideoFullDto, articles and longreads hold ArticlesArticleDto, and audios and
 * podcast_episodes hold AudioAudioDto. Inside a parcel these are told apart by position alone, and
 * stickersPacks is the one map, keyed by Int.
 */
data class CatalogCatalogResponseObjectDto(
    @SerializedName("catalog")
    val catalog: CatalogCatalogDto? = null,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null,
    @SerializedName("suggestions")
    val suggestions: List<AudioSearchSuggestionDto>? = null,
    @SerializedName("videos")
    val videos: List<VideoVideoFullDto>? = null,
    @SerializedName("artist_videos")
    private val artistVideos: List<VideoVideoFullDto>? = null,
    @SerializedName("links")
    private val links: List<VideoCatalogLinkDto>? = null,
    @SerializedName("base_links")
    private val baseLinks: List<BaseLinkDto>? = null,
    @SerializedName("music_owners")
    private val musicOwners: List<MusicOwnerDto>? = null,
    @SerializedName("articles")
    private val articles: List<ArticlesArticleDto>? = null,
    @SerializedName("albums")
    private val albums: List<VideoVideoAlbumFullDto>? = null,
    @SerializedName("audios")
    private val audios: List<AudioAudioDto>? = null,
    @SerializedName("recommended_playlists")
    private val recommendedPlaylists: List<AudioRecommendedPlaylistDto>? = null,
    @SerializedName("radio_stations")
    private val radioStations: List<AudioRadioStationDto>? = null,
    @SerializedName("placeholders")
    private val placeholders: List<MediaPopupDto>? = null,
    @SerializedName("thumbs")
    private val thumbs: List<AudioPhotoDto>? = null,
    @SerializedName("playlists")
    private val playlists: List<AudioPlaylistDto>? = null,
    @SerializedName("stickers_packs")
    private val stickersPacks: Map<Int, StoreStockItemDto>? = null,
    @SerializedName("stickers_banners")
    private val stickersBanners: List<StickersCatalogBannerDto>? = null,
    @SerializedName("stickers_info")
    private val stickersInfo: List<StickersCatalogInfoDto>? = null,
    @SerializedName("catalog_users")
    private val catalogUsers: List<CatalogUserItemDto>? = null,
    @SerializedName("stickers_notifications")
    private val stickersNotifications: List<StickersCatalogNotificationDto>? = null,
    @SerializedName("artists")
    private val artists: List<AudioArtistDto>? = null,
    @SerializedName("audio_followings_update_info")
    private val audioFollowingsUpdateInfo: List<AudioFollowingsUpdateInfoDto>? = null,
    @SerializedName("audio_followings_update_item")
    private val audioFollowingsUpdateItem: List<AudioFollowingsUpdateItemDto>? = null,
    @SerializedName("audio_signal_common_info")
    private val audioSignalCommonInfo: List<AudioSignalCommonInfoDto>? = null,
    @SerializedName("curators")
    private val curators: List<AudioCuratorDto>? = null,
    @SerializedName("groups_chats")
    private val groupsChats: List<GroupsChatDto>? = null,
    @SerializedName("shopping_videos")
    private val shoppingVideos: List<VideoVideoFullDto>? = null,
    @SerializedName("catalog_banners")
    private val catalogBanners: List<CatalogBannerDto>? = null,
    @SerializedName("classifieds_cities")
    private val classifiedsCities: List<ClassifiedsYoulaCityDto>? = null,
    @SerializedName("classifieds_infos")
    private val classifiedsInfos: List<MarketClassifiedInfoDto>? = null,
    @SerializedName("classifieds_category_tree")
    private val classifiedsCategoryTree: List<MarketMarketCategoryTreeDto>? = null,
    @SerializedName("market_category_mappings")
    private val marketCategoryMappings: List<MarketMarketCategoryMappingDto>? = null,
    @SerializedName("query")
    private val query: List<MarketMarketSearchQueryDto>? = null,
    @SerializedName("market_items")
    private val marketItems: List<MarketMarketItemDto>? = null,
    @SerializedName("group_catalog_items")
    private val groupCatalogItems: List<MarketGroupCatalogItemDto>? = null,
    @SerializedName("navigation_tabs")
    private val navigationTabs: List<MarketNavigationTabDto>? = null,
    @SerializedName("market_orders")
    private val marketOrders: List<MarketOrderDto>? = null,
    @SerializedName("abandoned_carts")
    private val abandonedCarts: List<MarketAbandonedCartDto>? = null,
    @SerializedName("texts")
    private val texts: List<CatalogTextDto>? = null,
    @SerializedName("longreads")
    private val longreads: List<ArticlesArticleDto>? = null,
    @SerializedName("podcast_episodes")
    private val podcastEpisodes: List<AudioAudioDto>? = null,
    @SerializedName("podcast_slider_items")
    private val podcastSliderItems: List<PodcastSliderItemDto>? = null,
    @SerializedName("podcasts")
    private val podcasts: List<PodcastPodcastDto>? = null,
    @SerializedName("friends_liked_episodes")
    private val friendsLikedEpisodes: List<PodcastEpisodeWithLikedFriendsDto>? = null,
    @SerializedName("hints")
    private val hints: List<CatalogHintDto>? = null,
    @SerializedName("groups_friends_likes")
    private val groupsFriendsLikes: List<CatalogFriendsLikesItemDto>? = null,
    @SerializedName("mini_apps")
    private val miniApps: List<AppsAppDto>? = null,
    @SerializedName("search_suggestions")
    private val searchSuggestions: List<SearchSuggestionItemDto>? = null,
    @SerializedName("newsfeed_items")
    private val newsfeedItems: List<CatalogNewsfeedItemWithIdDto>? = null,
    @SerializedName("group_collection_items")
    private val groupCollectionItems: List<CatalogGroupCollectionItemDto>? = null,
    @SerializedName("reaction_sets")
    private val reactionSets: List<LikesReactionSetDto>? = null,
    @SerializedName("market_search_spell_check_result")
    private val marketSearchSpellCheckResult: List<MarketSearchSpellCheckResultDto>? = null,
    @SerializedName("market_search_classifier_results")
    private val marketSearchClassifierResults: List<MarketSearchQueryClassifierSuggestionDto>? = null,
    @SerializedName("search_spellcheckers")
    private val searchSpellcheckers: List<SearchSpellcheckerDto>? = null,
    @SerializedName("market_subcategories_menu")
    private val marketSubcategoriesMenu: List<MarketSubcategoriesMenuItemDto>? = null
) : Parcelable {
    // Returns 0, so this object reports no special contents such as file descriptors to the Parcel
    // framework.
    override fun describeContents(): Int = 0

    // Writes the properties in declaration order, and createFromParcel must read them in that same
    // order. flags is passed unchanged to each nested write. For example, profiles = null emits 0,
    // profiles = emptyList() emits 1 then 0, and a list of two users emits 1, 2 and then both
    // users. Because of this, null and empty lists come back as different values.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // catalog is a single object rather than a list, so flag 1 is followed straight by its
        // fields with no count, and CatalogCatalogDto.CREATOR reads them back in place.
        if (catalog == null) dest.writeInt(0) else {
            dest.writeInt(1)
            catalog.writeToParcel(dest, flags)
        }
        // After flag 1 comes the element count, which the reader passes to List so it knows how
        // many users to read.
        if (profiles == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(profiles.size)
            for (i in profiles) {
                // writeParcelable records the element's class name before its fields, so this list
                // is read back with readParcelable and the class loader rather than a fixed
                // CREATOR.
                dest.writeParcelable(i, flags)
            }
        }
        // GroupsGroupFullDto elements use the same writeParcelable and readParcelable pairing as
        // profiles.
        if (groups == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(groups.size)
            for (i in groups) {
                dest.writeParcelable(i, flags)
            }
        }
        // Each suggestion writes its fields with no class name, so the reader must call
        // AudioSearchSuggestionDto.CREATOR at exactly this point. Switching only one side to
        // writeParcelable would misalign every field after this one.
        if (suggestions == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(suggestions.size)
            for (i in suggestions) {
                i.writeToParcel(dest, flags)
            }
        }
        // videos, artistVideos and shoppingVideos all hold VideoVideoFullDto, so only this block's
        // place in the sequence tells the reader which list it is filling.
        if (videos == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(videos.size)
            for (i in videos) {
                dest.writeParcelable(i, flags)
            }
        }
        // Follows videos directly. Swapping the two blocks on one side only would load each list
        // with the other's elements without raising any error.
        if (artistVideos == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(artistVideos.size)
            for (i in artistVideos) {
                dest.writeParcelable(i, flags)
            }
        }
        // VideoCatalogLinkDto elements are written directly, so the count before them is what
        // tells the reader how many times to call that type's CREATOR.
        if (links == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(links.size)
            for (i in links) {
                i.writeToParcel(dest, flags)
            }
        }
        // BaseLinkDto elements go through writeParcelable and are read back with readParcelable.
        if (baseLinks == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(baseLinks.size)
            for (i in baseLinks) {
                dest.writeParcelable(i, flags)
            }
        }
        // MusicOwnerDto elements write themselves directly and are rebuilt by
        // MusicOwnerDto.CREATOR.
        if (musicOwners == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(musicOwners.size)
            for (i in musicOwners) {
                i.writeToParcel(dest, flags)
            }
        }
        // articles shares ArticlesArticleDto and the writeParcelable encoding with longreads, so
        // only position separates the two lists.
        if (articles == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(articles.size)
            for (i in articles) {
                dest.writeParcelable(i, flags)
            }
        }
        // Album elements are written directly and read back through
        // VideoVideoAlbumFullDto.CREATOR.
        if (albums == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(albums.size)
            for (i in albums) {
                i.writeToParcel(dest, flags)
            }
        }
        // audios and podcastEpisodes both carry AudioAudioDto through writeParcelable, and their
        // slots in the sequence keep them apart.
        if (audios == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(audios.size)
            for (i in audios) {
                dest.writeParcelable(i, flags)
            }
        }
        // Recommended playlists are written directly, so AudioRecommendedPlaylistDto.CREATOR must
        // read them in this same slot.
        if (recommendedPlaylists == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(recommendedPlaylists.size)
            for (i in recommendedPlaylists) {
                i.writeToParcel(dest, flags)
            }
        }
        // Radio stations are written directly and read with AudioRadioStationDto.CREATOR.
        if (radioStations == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(radioStations.size)
            for (i in radioStations) {
                i.writeToParcel(dest, flags)
            }
        }
        // Placeholder popups go through writeParcelable, which pairs with readParcelable on the
        // read side.
        if (placeholders == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(placeholders.size)
            for (i in placeholders) {
                dest.writeParcelable(i, flags)
            }
        }
        // Thumbnails also use writeParcelable, so each one carries its class name in the parcel.
        if (thumbs == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(thumbs.size)
            for (i in thumbs) {
                dest.writeParcelable(i, flags)
            }
        }
        // Playlists use writeParcelable, while recommendedPlaylists above is a separate type that
        // is written directly.
        if (playlists == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(playlists.size)
            for (i in playlists) {
                dest.writeParcelable(i, flags)
            }
        }
        // This is the only map. After the flag it writes the entry count, then for each entry the
        // Int key followed by the value's fields. For example, {7 -> a, 9 -> b} emits 1, 2, 7, a's
        // fields, 9, b's fields. The reader rebuilds the entries with buildMap in that same order,
        // and each key appears once here because it comes from a Map.
        if (stickersPacks == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(stickersPacks.size)
            stickersPacks.entries.forEach { (k, v) ->
                dest.writeInt(k)
                // The key and value sit back to back with no separator, so the reader must take
                // the Int key before calling StoreStockItemDto.CREATOR.
                v.writeToParcel(dest, flags)
            }
        }
        // Banner elements are written directly and rebuilt with StickersCatalogBannerDto.CREATOR.
        if (stickersBanners == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(stickersBanners.size)
            for (i in stickersBanners) {
                i.writeToParcel(dest, flags)
            }
        }
        // Sticker info elements are written directly. An empty list still writes flag 1 and count
        // 0.
        if (stickersInfo == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(stickersInfo.size)
            for (i in stickersInfo) {
                i.writeToParcel(dest, flags)
            }
        }
        // catalogUsers entries write themselves directly and come back through
        // CatalogUserItemDto.CREATOR.
        if (catalogUsers == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(catalogUsers.size)
            for (i in catalogUsers) {
                i.writeToParcel(dest, flags)
            }
        }
        // Notifications are written directly and read by StickersCatalogNotificationDto.CREATOR.
        if (stickersNotifications == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(stickersNotifications.size)
            for (i in stickersNotifications) {
                i.writeToParcel(dest, flags)
            }
        }
        // Artists go through writeParcelable, unlike the directly written sticker lists just
        // before them.
        if (artists == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(artists.size)
            for (i in artists) {
                dest.writeParcelable(i, flags)
            }
        }
        // The followings and signal blocks that start here all write elements directly. Each is
        // matched by its own type's CREATOR, in the same order on the read side.
        if (audioFollowingsUpdateInfo == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(audioFollowingsUpdateInfo.size)
            for (i in audioFollowingsUpdateInfo) {
                i.writeToParcel(dest, flags)
            }
        }
        // The count written here lets the reader stop after the last update item, before
        // audioSignalCommonInfo begins.
        if (audioFollowingsUpdateItem == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(audioFollowingsUpdateItem.size)
            for (i in audioFollowingsUpdateItem) {
                i.writeToParcel(dest, flags)
            }
        }
        if (audioSignalCommonInfo == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(audioSignalCommonInfo.size)
            for (i in audioSignalCommonInfo) {
                i.writeToParcel(dest, flags)
            }
        }
        // Curators are written directly and read back through AudioCuratorDto.CREATOR.
        if (curators == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(curators.size)
            for (i in curators) {
                i.writeToParcel(dest, flags)
            }
        }
        // Group chats are written directly and read back through GroupsChatDto.CREATOR.
        if (groupsChats == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(groupsChats.size)
            for (i in groupsChats) {
                i.writeToParcel(dest, flags)
            }
        }
        // This is the third list of VideoVideoFullDto. Like videos and artistVideos, it uses
        // writeParcelable and is identified only by position.
        if (shoppingVideos == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(shoppingVideos.size)
            for (i in shoppingVideos) {
                dest.writeParcelable(i, flags)
            }
        }
        // Catalog banners are written directly and matched by CatalogBannerDto.CREATOR.
        if (catalogBanners == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(catalogBanners.size)
            for (i in catalogBanners) {
                i.writeToParcel(dest, flags)
            }
        }
        // The classifieds blocks from here through classifiedsCategoryTree all write their
        // elements directly.
        if (classifiedsCities == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(classifiedsCities.size)
            for (i in classifiedsCities) {
                i.writeToParcel(dest, flags)
            }
        }
        // Classified info elements are rebuilt by MarketClassifiedInfoDto.CREATOR.
        if (classifiedsInfos == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(classifiedsInfos.size)
            for (i in classifiedsInfos) {
                i.writeToParcel(dest, flags)
            }
        }
        // Category tree entries are written as a flat list, and any nesting inside each entry is
        // left to the element's own writeToParcel.
        if (classifiedsCategoryTree == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(classifiedsCategoryTree.size)
            for (i in classifiedsCategoryTree) {
                i.writeToParcel(dest, flags)
            }
        }
        // Category mappings are written directly and read by
        // MarketMarketCategoryMappingDto.CREATOR.
        if (marketCategoryMappings == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(marketCategoryMappings.size)
            for (i in marketCategoryMappings) {
                i.writeToParcel(dest, flags)
            }
        }
        // query holds a list despite its singular name, and a null list writes only the 0 flag.
        if (query == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(query.size)
            for (i in query) {
                i.writeToParcel(dest, flags)
            }
        }
        // Market items are the only market-typed list here that goes through writeParcelable, so
        // they need readParcelable when read back.
        if (marketItems == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(marketItems.size)
            for (i in marketItems) {
                dest.writeParcelable(i, flags)
            }
        }
        // Group catalog items are written directly and read by MarketGroupCatalogItemDto.CREATOR.
        if (groupCatalogItems == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(groupCatalogItems.size)
            for (i in groupCatalogItems) {
                i.writeToParcel(dest, flags)
            }
        }
        if (navigationTabs == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(navigationTabs.size)
            for (i in navigationTabs) {
                i.writeToParcel(dest, flags)
            }
        }
        // Each order's internal layout belongs to MarketOrderDto's own writeToParcel and CREATOR.
        if (marketOrders == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(marketOrders.size)
            for (i in marketOrders) {
                i.writeToParcel(dest, flags)
            }
        }
        // Abandoned carts are written directly and read by MarketAbandonedCartDto.CREATOR.
        if (abandonedCarts == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(abandonedCarts.size)
            for (i in abandonedCarts) {
                i.writeToParcel(dest, flags)
            }
        }
        // Text entries are written directly and read by CatalogTextDto.CREATOR.
        if (texts == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(texts.size)
            for (i in texts) {
                i.writeToParcel(dest, flags)
            }
        }
        // longreads mirrors articles in type and encoding. Keeping both blocks in their places
        // stops the two lists from trading contents.
        if (longreads == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(longreads.size)
            for (i in longreads) {
                dest.writeParcelable(i, flags)
            }
        }
        // podcastEpisodes holds AudioAudioDto like audios, written with writeParcelable.
        if (podcastEpisodes == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(podcastEpisodes.size)
            for (i in podcastEpisodes) {
                dest.writeParcelable(i, flags)
            }
        }
        if (podcastSliderItems == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(podcastSliderItems.size)
            for (i in podcastSliderItems) {
                i.writeToParcel(dest, flags)
            }
        }
        // Podcasts are written directly and read by PodcastPodcastDto.CREATOR.
        if (podcasts == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(podcasts.size)
            for (i in podcasts) {
                i.writeToParcel(dest, flags)
            }
        }
        if (friendsLikedEpisodes == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(friendsLikedEpisodes.size)
            for (i in friendsLikedEpisodes) {
                i.writeToParcel(dest, flags)
            }
        }
        // Hints are written directly and read by CatalogHintDto.CREATOR.
        if (hints == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(hints.size)
            for (i in hints) {
                i.writeToParcel(dest, flags)
            }
        }
        if (groupsFriendsLikes == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(groupsFriendsLikes.size)
            for (i in groupsFriendsLikes) {
                i.writeToParcel(dest, flags)
            }
        }
        // Mini apps are the last list to use writeParcelable, and every block after this writes
        // its elements directly.
        if (miniApps == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(miniApps.size)
            for (i in miniApps) {
                dest.writeParcelable(i, flags)
            }
        }
        // searchSuggestions holds SearchSuggestionItemDto, a different type from the
        // AudioSearchSuggestionDto in suggestions.
        if (searchSuggestions == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(searchSuggestions.size)
            for (i in searchSuggestions) {
                i.writeToParcel(dest, flags)
            }
        }
        // Newsfeed items are written directly and read by CatalogNewsfeedItemWithIdDto.CREATOR.
        if (newsfeedItems == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(newsfeedItems.size)
            for (i in newsfeedItems) {
                i.writeToParcel(dest, flags)
            }
        }
        if (groupCollectionItems == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(groupCollectionItems.size)
            for (i in groupCollectionItems) {
                i.writeToParcel(dest, flags)
            }
        }
        // Reaction sets are read back by LikesReactionSetDto.CREATOR.
        if (reactionSets == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(reactionSets.size)
            for (i in reactionSets) {
                i.writeToParcel(dest, flags)
            }
        }
        // The spell-check result is a list even though its key is singular.
        if (marketSearchSpellCheckResult == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(marketSearchSpellCheckResult.size)
            for (i in marketSearchSpellCheckResult) {
                i.writeToParcel(dest, flags)
            }
        }
        if (marketSearchClassifierResults == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(marketSearchClassifierResults.size)
            for (i in marketSearchClassifierResults) {
                i.writeToParcel(dest, flags)
            }
        }
        if (searchSpellcheckers == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(searchSpellcheckers.size)
            for (i in searchSpellcheckers) {
                i.writeToParcel(dest, flags)
            }
        }
        // This is the last block, and createFromParcel also reads marketSubcategoriesMenu last. A
        // new field must therefore be added at the same position in both methods.
        if (marketSubcategoriesMenu == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(marketSubcategoriesMenu.size)
            for (i in marketSubcategoriesMenu) {
                i.writeToParcel(dest, flags)
            }
        }
    }

    // Declaring the companion object with the name CREATOR places it in a static field of that
    // name, which is where Android looks for a Parcelable.Creator.
    companion object CREATOR : Parcelable.Creator<CatalogCatalogResponseObjectDto> {
        /**
         * Rebuilds the object by reading in exactly the order writeToParcel wrote. Kotlin
         * evaluates named arguments in the order they appear at the call, not in parameter order,
         * so the order of the argument lines below is the read order. Each field first reads its
         * presence flag: 0 gives null with no further reads, and any other value reads a count n
         * and then n elements. List(n) calls its lambda for indices 0 up to n minus 1 in turn, so
         * a count of 0 gives an empty list and a negative count makes List throw.
         */
        override fun createFromParcel(parcelIn: Parcel): CatalogCatalogResponseObjectDto {
            // This is the class loader of this class, handed to every readParcelable call so it
            // can resolve the element class names that writeParcelable stored.
            val cl = CatalogCatalogResponseObjectDto::class.java.classLoader
            // The !! after each readParcelable asserts a non-null element, matching the non-null
            // element types of these lists. stickersPacks uses buildMap with repeat to read each
            // key and then its value in written order, and if a key repeated, the later put would
            // replace the earlier value.
            return CatalogCatalogResponseObjectDto(
                catalog = if (parcelIn.readInt() == 0) null else CatalogCatalogDto.CREATOR.createFromParcel(parcelIn),
                profiles = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { parcelIn.readParcelable<UsersUserFullDto>(cl)!! },
                groups = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { parcelIn.readParcelable<GroupsGroupFullDto>(cl)!! },
                suggestions = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { AudioSearchSuggestionDto.CREATOR.createFromParcel(parcelIn) },
                videos = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { parcelIn.readParcelable<VideoVideoFullDto>(cl)!! },
                artistVideos = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { parcelIn.readParcelable<VideoVideoFullDto>(cl)!! },
                links = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { VideoCatalogLinkDto.CREATOR.createFromParcel(parcelIn) },
                baseLinks = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { parcelIn.readParcelable<BaseLinkDto>(cl)!! },
                musicOwners = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { MusicOwnerDto.CREATOR.createFromParcel(parcelIn) },
                articles = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { parcelIn.readParcelable<ArticlesArticleDto>(cl)!! },
                albums = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { VideoVideoAlbumFullDto.CREATOR.createFromParcel(parcelIn) },
                audios = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { parcelIn.readParcelable<AudioAudioDto>(cl)!! },
                recommendedPlaylists = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { AudioRecommendedPlaylistDto.CREATOR.createFromParcel(parcelIn) },
                radioStations = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { AudioRadioStationDto.CREATOR.createFromParcel(parcelIn) },
                placeholders = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { parcelIn.readParcelable<MediaPopupDto>(cl)!! },
                thumbs = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { parcelIn.readParcelable<AudioPhotoDto>(cl)!! },
                playlists = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { parcelIn.readParcelable<AudioPlaylistDto>(cl)!! },
                stickersPacks = if (parcelIn.readInt() == 0) null else buildMap { repeat(parcelIn.readInt()) { put(parcelIn.readInt(), StoreStockItemDto.CREATOR.createFromParcel(parcelIn)) } },
                stickersBanners = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { StickersCatalogBannerDto.CREATOR.createFromParcel(parcelIn) },
                stickersInfo = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { StickersCatalogInfoDto.CREATOR.createFromParcel(parcelIn) },
                catalogUsers = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { CatalogUserItemDto.CREATOR.createFromParcel(parcelIn) },
                stickersNotifications = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { StickersCatalogNotificationDto.CREATOR.createFromParcel(parcelIn) },
                artists = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { parcelIn.readParcelable<AudioArtistDto>(cl)!! },
                audioFollowingsUpdateInfo = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { AudioFollowingsUpdateInfoDto.CREATOR.createFromParcel(parcelIn) },
                audioFollowingsUpdateItem = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { AudioFollowingsUpdateItemDto.CREATOR.createFromParcel(parcelIn) },
                audioSignalCommonInfo = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { AudioSignalCommonInfoDto.CREATOR.createFromParcel(parcelIn) },
                curators = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { AudioCuratorDto.CREATOR.createFromParcel(parcelIn) },
                groupsChats = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { GroupsChatDto.CREATOR.createFromParcel(parcelIn) },
                shoppingVideos = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { parcelIn.readParcelable<VideoVideoFullDto>(cl)!! },
                catalogBanners = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { CatalogBannerDto.CREATOR.createFromParcel(parcelIn) },
                classifiedsCities = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { ClassifiedsYoulaCityDto.CREATOR.createFromParcel(parcelIn) },
                classifiedsInfos = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { MarketClassifiedInfoDto.CREATOR.createFromParcel(parcelIn) },
                classifiedsCategoryTree = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { MarketMarketCategoryTreeDto.CREATOR.createFromParcel(parcelIn) },
                marketCategoryMappings = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { MarketMarketCategoryMappingDto.CREATOR.createFromParcel(parcelIn) },
                query = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { MarketMarketSearchQueryDto.CREATOR.createFromParcel(parcelIn) },
                marketItems = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { parcelIn.readParcelable<MarketMarketItemDto>(cl)!! },
                groupCatalogItems = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { MarketGroupCatalogItemDto.CREATOR.createFromParcel(parcelIn) },
                navigationTabs = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { MarketNavigationTabDto.CREATOR.createFromParcel(parcelIn) },
                marketOrders = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { MarketOrderDto.CREATOR.createFromParcel(parcelIn) },
                abandonedCarts = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { MarketAbandonedCartDto.CREATOR.createFromParcel(parcelIn) },
                texts = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { CatalogTextDto.CREATOR.createFromParcel(parcelIn) },
                longreads = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { parcelIn.readParcelable<ArticlesArticleDto>(cl)!! },
                podcastEpisodes = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { parcelIn.readParcelable<AudioAudioDto>(cl)!! },
                podcastSliderItems = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { PodcastSliderItemDto.CREATOR.createFromParcel(parcelIn) },
                podcasts = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { PodcastPodcastDto.CREATOR.createFromParcel(parcelIn) },
                friendsLikedEpisodes = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { PodcastEpisodeWithLikedFriendsDto.CREATOR.createFromParcel(parcelIn) },
                hints = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { CatalogHintDto.CREATOR.createFromParcel(parcelIn) },
                groupsFriendsLikes = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { CatalogFriendsLikesItemDto.CREATOR.createFromParcel(parcelIn) },
                miniApps = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { parcelIn.readParcelable<AppsAppDto>(cl)!! },
                searchSuggestions = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { SearchSuggestionItemDto.CREATOR.createFromParcel(parcelIn) },
                newsfeedItems = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { CatalogNewsfeedItemWithIdDto.CREATOR.createFromParcel(parcelIn) },
                groupCollectionItems = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { CatalogGroupCollectionItemDto.CREATOR.createFromParcel(parcelIn) },
                reactionSets = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { LikesReactionSetDto.CREATOR.createFromParcel(parcelIn) },
                marketSearchSpellCheckResult = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { MarketSearchSpellCheckResultDto.CREATOR.createFromParcel(parcelIn) },
                marketSearchClassifierResults = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { MarketSearchQueryClassifierSuggestionDto.CREATOR.createFromParcel(parcelIn) },
                searchSpellcheckers = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { SearchSpellcheckerDto.CREATOR.createFromParcel(parcelIn) },
                marketSubcategoriesMenu = if (parcelIn.readInt() == 0) null else List(parcelIn.readInt()) { MarketSubcategoriesMenuItemDto.CREATOR.createFromParcel(parcelIn) }
            )
        }

        /**
         * Allocates an array of the requested size filled with nulls, which the Parcelable
         * framework uses when it unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<CatalogCatalogResponseObjectDto?> = arrayOfNulls(size)
    }
}
