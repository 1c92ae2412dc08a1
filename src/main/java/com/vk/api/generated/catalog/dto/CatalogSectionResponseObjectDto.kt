/*
 * Holds one catalog section response: a section object, a map of sticker stock items keyed by Int,
 * and many optional lists of related entities, each filled by Gson from the JSON key named in its
 * @SerializedName. Every constructor parameter defaults to null, so keys missing from the JSON
 * leave their property null, and Kotlin also emits a no-argument constructor that does the same.
 * Most properties are private, yet all of them still take part in the generated equals, hashCode
 * and toString. For Android parceling, writeToParcel flattens the properties in declaration order
 * and CREATOR.createFromParcel reads them back in that same order, so the two must always change
 * together.
 */
package com.vk.api.generated.catalog.dto

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import com.vk.api.generated.apps.dto.AppsAppDto
import com.vk.api.generated.articles.dto.ArticlesArticleDto
import com.vk.api.generated.audio.dto.AudioArtistDto
import com.vk.api.generated.audio.dto.AudioAudioContentCardDto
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
import com.vk.api.generated.audio.dto.AudioStreamMixCatalogItemDto
import com.vk.api.generated.audioBooks.dto.AudioBooksAudioBookDto
import com.vk.api.generated.audioBooks.dto.AudioBooksItemPersonDto
import com.vk.api.generated.badges.dto.BadgesBadgeDto
import com.vk.api.generated.base.dto.BaseLinkDto
import com.vk.api.generated.channels.dto.ChannelsChannelDto
import com.vk.api.generated.classifieds.dto.ClassifiedsYoulaCityDto
import com.vk.api.generated.feedbacks.dto.FeedbacksFeedbackDto
import com.vk.api.generated.groups.dto.GroupsChatDto
import com.vk.api.generated.groups.dto.GroupsCollectionItemDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.likes.dto.LikesReactionSetDto
import com.vk.api.generated.market.dto.MarketAbandonedCartDto
import com.vk.api.generated.market.dto.MarketClassifiedInfoDto
import com.vk.api.generated.market.dto.MarketCommunityReviewDto
import com.vk.api.generated.market.dto.MarketGroupCatalogItemDto
import com.vk.api.generated.market.dto.MarketItemForReviewDto
import com.vk.api.generated.market.dto.MarketMarketCategoryMappingDto
import com.vk.api.generated.market.dto.MarketMarketCategoryTreeDto
import com.vk.api.generated.market.dto.MarketMarketItemDto
import com.vk.api.generated.market.dto.MarketMarketSearchQueryDto
import com.vk.api.generated.market.dto.MarketNavigationTabDto
import com.vk.api.generated.market.dto.MarketOrderDto
import com.vk.api.generated.market.dto.MarketSearchQueryClassifierSuggestionDto
import com.vk.api.generated.market.dto.MarketSearchSpellCheckResultDto
import com.vk.api.generated.market.dto.MarketSubcategoriesMenuItemDto
import com.vk.api.generated.market.dto.MarketUserReviewsItemsReviewDto
import com.vk.api.generated.marketIntegrations.dto.MarketIntegrationsInfoBlockCatalogDto
import com.vk.api.generated.media.dto.MediaPopupDto
import com.vk.api.generated.music.dto.MusicOwnerDto
import com.vk.api.generated.podcast.dto.PodcastEpisodeWithLikedFriendsDto
import com.vk.api.generated.podcast.dto.PodcastExtendedPodcastDto
import com.vk.api.generated.podcast.dto.PodcastPodcastDto
import com.vk.api.generated.podcast.dto.PodcastSliderItemDto
import com.vk.api.generated.search.dto.SearchEntityItemDto
import com.vk.api.generated.search.dto.SearchFilterItemDto
import com.vk.api.generated.search.dto.SearchSeoPageDto
import com.vk.api.generated.search.dto.SearchSpellcheckerDto
import com.vk.api.generated.search.dto.SearchSuggestionItemDto
import com.vk.api.generated.shortVideo.dto.ShortVideoAudioDto
import com.vk.api.generated.stickers.dto.StickersCatalogBannerDto
import com.vk.api.generated.stickers.dto.StickersCatalogInfoDto
import com.vk.api.generated.stickers.dto.StickersCatalogNotificationDto
import com.vk.api.generated.stickers.dto.StickersPackPreviewDto
import com.vk.api.generated.store.dto.StoreStockItemDto
import com.vk.api.generated.topshelf.dto.TopshelfTopshelfItemDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.api.generated.video.dto.VideoMetaInfoItemDto
import com.vk.api.generated.video.dto.VideoMusicStreamMixCatalogItemDto
import com.vk.api.generated.video.dto.VideoTvChannelDto
import com.vk.api.generated.video.dto.VideoVideoAlbumFullDto
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.api.generated.video.dto.VideoGalvivexCategoryDto
import com.vk.api.generated.video.dto.VideoGalvivexChannelDto
import com.vk.api.generated.wall.dto.WallWallItemDto

/**
 * @param section - Section info
 */
public data class CatalogSectionResponseObjectDto(
    @SerializedName("section")
    public val section: CatalogSectionDto? = null,
    @SerializedName("audio_stream_mixes")
    private val audioStreamMixes: List<AudioStreamMixCatalogItemDto>? = null,
    @SerializedName("video_music_stream_mixes")
    private val videoMusicStreamMixes: List<VideoMusicStreamMixCatalogItemDto>? = null,
    @SerializedName("profiles")
    public val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    public val groups: List<GroupsGroupFullDto>? = null,
    @SerializedName("channels")
    private val channels: List<ChannelsChannelDto>? = null,
    @SerializedName("badges")
    private val badges: List<BadgesBadgeDto>? = null,
    @SerializedName("wall_items")
    private val wallItems: List<WallWallItemDto>? = null,
    @SerializedName("suggestions")
    private val suggestions: List<AudioSearchSuggestionDto>? = null,
    @SerializedName("videos")
    public val videos: List<VideoVideoFullDto>? = null,
    @SerializedName("video_showcase_galleries")
    private val videoShowcaseGalleries: List<CatalogVideoShowcaseGalleryDto>? = null,
    @SerializedName("tv_channels")
    public val tvChannels: List<VideoTvChannelDto>? = null,
    @SerializedName("catalog_videos")
    public val catalogVideos: List<CatalogCatalogVideoDto>? = null,
    @SerializedName("artist_videos")
    private val artistVideos: List<VideoVideoFullDto>? = null,
    @SerializedName("links")
    private val links: List<CatalogCatalogLinkDto>? = null,
    @SerializedName("base_links")
    private val baseLinks: List<BaseLinkDto>? = null,
    @SerializedName("music_owners")
    private val musicOwners: List<MusicOwnerDto>? = null,
    @SerializedName("articles")
    private val articles: List<ArticlesArticleDto>? = null,
    @SerializedName("albums")
    public val albums: List<VideoVideoAlbumFullDto>? = null,
    @SerializedName("audios")
    private val audios: List<AudioAudioDto>? = null,
    @SerializedName("short_video_audios")
    private val shortVideoAudios: List<ShortVideoAudioDto>? = null,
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
    @SerializedName("stickers_pack_previews")
    private val stickersPackPreviews: List<StickersPackPreviewDto>? = null,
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
    public val catalogBanners: List<CatalogBannerDto>? = null,
    @SerializedName("catalog_ad_blocks")
    private val catalogAdBlocks: List<CatalogAdBlockDto>? = null,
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
    @SerializedName("market_item_reviews")
    private val marketItemReviews: List<MarketUserReviewsItemsReviewDto>? = null,
    @SerializedName("market_item_review_prepared")
    private val marketItemReviewPrepared: List<MarketItemForReviewDto>? = null,
    @SerializedName("market_community_reviews")
    private val marketCommunityReviews: List<MarketCommunityReviewDto>? = null,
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
    @SerializedName("concerts")
    private val concerts: List<CatalogConcertItemDto>? = null,
    @SerializedName("extended_podcasts")
    private val extendedPodcasts: List<PodcastExtendedPodcastDto>? = null,
    @SerializedName("audio_content_cards")
    private val audioContentCards: List<AudioAudioContentCardDto>? = null,
    @SerializedName("audio_books")
    private val audioBooks: List<AudioBooksAudioBookDto>? = null,
    @SerializedName("audio_books_persons")
    private val audioBooksPersons: List<AudioBooksItemPersonDto>? = null,
    @SerializedName("friends_liked_episodes")
    private val friendsLikedEpisodes: List<PodcastEpisodeWithLikedFriendsDto>? = null,
    @SerializedName("hints")
    public val hints: List<CatalogHintDto>? = null,
    @SerializedName("groups_friends_likes")
    private val groupsFriendsLikes: List<CatalogFriendsLikesItemDto>? = null,
    @SerializedName("mini_apps")
    private val miniApps: List<AppsAppDto>? = null,
    @SerializedName("games")
    private val games: List<AppsAppDto>? = null,
    @SerializedName("search_suggestions")
    private val searchSuggestions: List<SearchSuggestionItemDto>? = null,
    @SerializedName("search_filters")
    private val searchFilters: List<SearchFilterItemDto>? = null,
    @SerializedName("search_seo_pages")
    private val searchSeoPages: List<SearchSeoPageDto>? = null,
    @SerializedName("newsfeed_items")
    private val newsfeedItems: List<CatalogNewsfeedItemWithIdDto>? = null,
    @SerializedName("group_collection_items")
    private val groupCollectionItems: List<GroupsCollectionItemDto>? = null,
    @SerializedName("group_category_items")
    private val groupCategoryItems: List<CatalogGroupCategoryItemDto>? = null,
    @SerializedName("reaction_sets")
    private val reactionSets: List<LikesReactionSetDto>? = null,
    @SerializedName("market_search_spell_check_result")
    private val marketSearchSpellCheckResult: List<MarketSearchSpellCheckResultDto>? = null,
    @SerializedName("market_search_classifier_results")
    private val marketSearchClassifierResults: List<MarketSearchQueryClassifierSuggestionDto>? =
            null,
    @SerializedName("search_spellcheckers")
    private val searchSpellcheckers: List<SearchSpellcheckerDto>? = null,
    @SerializedName("market_subcategories_menu")
    private val marketSubcategoriesMenu: List<MarketSubcategoriesMenuItemDto>? = null,
    @SerializedName("market_infos")
    private val marketInfos: List<MarketIntegrationsInfoBlockCatalogDto>? = null,
    @SerializedName("search_entity_items")
    private val searchEntityItems: List<SearchEntityItemDto>? = null,
    @SerializedName("feedbacks")
    private val feedbacks: List<FeedbacksFeedbackDto>? = null,
    @SerializedName("galvivex_channels")
    private val galvivexChannels: List<VideoGalvivexChannelDto>? = null,
    @SerializedName("galvivex_categories")
    private val galvivexCategories: List<VideoGalvivexCategoryDto>? = null,
    @SerializedName("topshelf_items")
    private val topshelfItems: List<TopshelfTopshelfItemDto>? = null,
    @SerializedName("video_showcase_meta_info")
    public val videoShowcaseMetaInfo: List<VideoMetaInfoItemDto>? = null
) : Parcelable {
    // Returns the constant 0 whatever the properties hold, so no CONTENTS_FILE_DESCRIPTOR bit is
    // reported for this object. The describeContents values of the nested elements are never
    // consulted or combined here.
    override fun describeContents(): Int = 0

    // Each value is preceded by a 0/1 presence flag; lists and the map also carry their size.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // section is the only property written as a single object rather than a collection. Its
        // record is the presence flag followed, when non-null, by the section's own fields, with
        // no size in between. Because section is a val, this null check smart-casts it, so the
        // call below needs no !!.
        if (section == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The section's fields go straight into this parcel with no class name in front. The
            // reader therefore has to decode them with CatalogSectionDto.CREATOR and cannot learn
            // the type from the stream. The same flags value is passed unchanged to every nested
            // write in this method.
            section.writeToParcel(dest, flags)
        }
        // Layout traced for audioStreamMixes: null writes the single int 0, and an empty list
        // writes 1, then 0, and no elements. A list of three writes 1, 3 and then three element
        // records. Keeping 1,0 distinct from 0 is what lets the reader return an empty list
        // instead of null.
        if (audioStreamMixes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count must come before the elements. The stream has no terminator, so the reader
            // learns how many records to decode only from this int. Writing one element more or
            // fewer than the count shifts every later property out of place on the reading side.
            dest.writeInt(audioStreamMixes.size)
            for (item in audioStreamMixes) {
                // Each stream-mix element is flattened inline in list order. The reader appends
                // elements in the same order, so positions survive the round trip.
                item.writeToParcel(dest, flags)
            }
        }
        // This is another inline list, but its element type differs from the previous block. If
        // this block and the previous one were swapped without swapping their reads, one type's
        // bytes would be fed to the other type's CREATOR, and everything after it would be
        // misread.
        if (videoMusicStreamMixes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(videoMusicStreamMixes.size)
            for (item in videoMusicStreamMixes) {
                // No class marker comes before each item, so only
                // VideoMusicStreamMixCatalogItemDto.CREATOR can decode these records on the way
                // back.
                item.writeToParcel(dest, flags)
            }
        }
        // profiles is the first list written with dest.writeParcelable instead of the element's
        // own writeToParcel. Its reader therefore uses readParcelable with a class loader. Mixing
        // the two styles in one parcel works as long as each property's writer and reader use the
        // same style.
        if (profiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(profiles.size)
            for (item in profiles) {
                // writeParcelable first records the element's class name and then lets the element
                // write its fields. Each profile therefore costs one string more than an inline
                // record, but it can be rebuilt without naming its type on the reading side.
                dest.writeParcelable(item, flags)
            }
        }
        // groups uses the same scheme as profiles: for two groups the stream holds 1, 2, and then
        // two records that each begin with a class name.
        if (groups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groups.size)
            for (item in groups) {
                // The runtime class of each group element is recorded here, and readParcelable
                // later looks up that class's CREATOR by this name.
                dest.writeParcelable(item, flags)
            }
        }
        // channels goes back to inline element writes. Its reader calls ChannelsChannelDto.CREATOR
        // directly and reads no class names.
        if (channels == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(channels.size)
            for (item in channels) {
                item.writeToParcel(dest, flags)
            }
        }
        // Badges follow the inline scheme. An empty badge list still costs two ints, 1 and 0, and
        // reads back as an empty list rather than null.
        if (badges == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(badges.size)
            for (item in badges) {
                item.writeToParcel(dest, flags)
            }
        }
        // Wall items use writeParcelable, which matches the readParcelable loop for wallItems in
        // createFromParcel.
        if (wallItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(wallItems.size)
            for (item in wallItems) {
                dest.writeParcelable(item, flags)
            }
        }
        // suggestions holds AudioSearchSuggestionDto elements under the JSON key suggestions. The
        // later searchSuggestions property is a separate list of a different type under its own
        // key, and each list is written and read independently.
        if (suggestions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(suggestions.size)
            for (item in suggestions) {
                item.writeToParcel(dest, flags)
            }
        }
        // videos is public and holds VideoVideoFullDto elements, and artistVideos and
        // shoppingVideos hold the same type under other JSON keys. Nothing here merges or
        // deduplicates them, so a video present under two keys is written twice and read back as
        // two separate objects.
        if (videos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(videos.size)
            for (item in videos) {
                dest.writeParcelable(item, flags)
            }
        }
        // Video showcase galleries are written inline. They are read back by
        // CatalogVideoShowcaseGalleryDto.CREATOR, in the block placed right after the videos read.
        if (videoShowcaseGalleries == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(videoShowcaseGalleries.size)
            for (item in videoShowcaseGalleries) {
                item.writeToParcel(dest, flags)
            }
        }
        // tvChannels is one of the public lists, and its elements are written inline. Any change
        // to VideoTvChannelDto's parcel layout must keep that type's writeToParcel and CREATOR in
        // step, or every property written after this block is misread.
        if (tvChannels == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tvChannels.size)
            for (item in tvChannels) {
                item.writeToParcel(dest, flags)
            }
        }
        // Catalog videos are written inline and restored through CatalogCatalogVideoDto.CREATOR.
        if (catalogVideos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(catalogVideos.size)
            for (item in catalogVideos) {
                item.writeToParcel(dest, flags)
            }
        }
        // This is the second list of VideoVideoFullDto. It also goes through writeParcelable, so
        // the reading side uses the same readParcelable loop shape as for videos.
        if (artistVideos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(artistVideos.size)
            for (item in artistVideos) {
                dest.writeParcelable(item, flags)
            }
        }
        // links holds CatalogCatalogLinkDto written inline. baseLinks, right after it, holds
        // BaseLinkDto written with writeParcelable, so the two lists differ in both element type
        // and encoding.
        if (links == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(links.size)
            for (item in links) {
                item.writeToParcel(dest, flags)
            }
        }
        // Base links carry a class name per element. A list of one link writes 1, 1, then the
        // class name, then the link's fields.
        if (baseLinks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(baseLinks.size)
            for (item in baseLinks) {
                dest.writeParcelable(item, flags)
            }
        }
        // Music owners are flattened inline with no class marker, and MusicOwnerDto.CREATOR
        // decodes them.
        if (musicOwners == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(musicOwners.size)
            for (item in musicOwners) {
                item.writeToParcel(dest, flags)
            }
        }
        // articles and the later longreads property share the element type ArticlesArticleDto, and
        // both use writeParcelable. They still sit at different points in the stream and are never
        // combined.
        if (articles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(articles.size)
            for (item in articles) {
                dest.writeParcelable(item, flags)
            }
        }
        // albums is public. Its video albums are written with writeParcelable and read back
        // through the class-loader loop.
        if (albums == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(albums.size)
            for (item in albums) {
                dest.writeParcelable(item, flags)
            }
        }
        // audios and podcastEpisodes both hold AudioAudioDto written with writeParcelable. Each
        // list keeps its own presence flag and count, so one can be null while the other is
        // filled.
        if (audios == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(audios.size)
            for (item in audios) {
                dest.writeParcelable(item, flags)
            }
        }
        // Short-video audios also use writeParcelable, so each of their records includes a class
        // name before the fields.
        if (shortVideoAudios == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(shortVideoAudios.size)
            for (item in shortVideoAudios) {
                dest.writeParcelable(item, flags)
            }
        }
        // Recommended playlists are written inline, unlike the playlists list further down, which
        // uses writeParcelable. The reader has to mirror that difference property by property.
        if (recommendedPlaylists == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(recommendedPlaylists.size)
            for (item in recommendedPlaylists) {
                item.writeToParcel(dest, flags)
            }
        }
        // Radio stations use the inline scheme: with stations A and B the block is 1, 2, A's
        // fields, then B's fields.
        if (radioStations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(radioStations.size)
            for (item in radioStations) {
                item.writeToParcel(dest, flags)
            }
        }
        // Placeholders hold MediaPopupDto elements written with writeParcelable, each one prefixed
        // by its class name.
        if (placeholders == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(placeholders.size)
            for (item in placeholders) {
                dest.writeParcelable(item, flags)
            }
        }
        // Audio thumbs go through writeParcelable as well and are written in list order.
        if (thumbs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(thumbs.size)
            for (item in thumbs) {
                dest.writeParcelable(item, flags)
            }
        }
        // Playlists are the last writeParcelable list before the sticker properties. On the
        // reading side, playlists must come directly before stickersPacks, just as it does here.
        if (playlists == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(playlists.size)
            for (item in playlists) {
                dest.writeParcelable(item, flags)
            }
        }
        // stickersPacks is the only map. After the flag and the entry count, each entry is its Int
        // key followed by the value's inline fields. A map {5: a, 9: b} writes 1, 2, 5, a's
        // fields, 9, b's fields, and the reader rebuilds a LinkedHashMap in that entry order.
        if (stickersPacks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(stickersPacks.size)
            for (entry in stickersPacks.entries) {
                // The key is written before its value, and the reader depends on this. The put
                // call there evaluates its arguments left to right, reading the key int first and
                // the StoreStockItemDto second.
                dest.writeInt(entry.key)
                // Values are written inline, so StoreStockItemDto.CREATOR on the reading side must
                // consume exactly what this call writes.
                entry.value.writeToParcel(dest, flags)
            }
        }
        // Sticker pack previews are inline records. Their read follows the map read directly.
        if (stickersPackPreviews == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(stickersPackPreviews.size)
            for (item in stickersPackPreviews) {
                item.writeToParcel(dest, flags)
            }
        }
        // Sticker banners and the stickersInfo list after them both use the inline scheme, each
        // with its own flag and count.
        if (stickersBanners == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(stickersBanners.size)
            for (item in stickersBanners) {
                item.writeToParcel(dest, flags)
            }
        }
        if (stickersInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(stickersInfo.size)
            for (item in stickersInfo) {
                item.writeToParcel(dest, flags)
            }
        }
        // Catalog users are written inline and read with CatalogUserItemDto.CREATOR.
        if (catalogUsers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(catalogUsers.size)
            for (item in catalogUsers) {
                item.writeToParcel(dest, flags)
            }
        }
        // Sticker notifications are the last of the sticker-related lists in the stream and are
        // written inline.
        if (stickersNotifications == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(stickersNotifications.size)
            for (item in stickersNotifications) {
                item.writeToParcel(dest, flags)
            }
        }
        // Artists switch back to writeParcelable, so the artists read uses readParcelable with
        // this class's loader.
        if (artists == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(artists.size)
            for (item in artists) {
                dest.writeParcelable(item, flags)
            }
        }
        // The two followings-update lists sit side by side with different element types. Swapping
        // one write without its read would decode info records as item records.
        if (audioFollowingsUpdateInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(audioFollowingsUpdateInfo.size)
            for (item in audioFollowingsUpdateInfo) {
                item.writeToParcel(dest, flags)
            }
        }
        if (audioFollowingsUpdateItem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(audioFollowingsUpdateItem.size)
            for (item in audioFollowingsUpdateItem) {
                item.writeToParcel(dest, flags)
            }
        }
        // Signal common info is written inline and is read by AudioSignalCommonInfoDto.CREATOR.
        if (audioSignalCommonInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(audioSignalCommonInfo.size)
            for (item in audioSignalCommonInfo) {
                item.writeToParcel(dest, flags)
            }
        }
        // Curators use writeParcelable, so each record starts with the curator's class name.
        if (curators == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(curators.size)
            for (item in curators) {
                dest.writeParcelable(item, flags)
            }
        }
        // Group chats are inline records, read through GroupsChatDto.CREATOR.
        if (groupsChats == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groupsChats.size)
            for (item in groupsChats) {
                item.writeToParcel(dest, flags)
            }
        }
        // This is the third VideoVideoFullDto list, after videos and artistVideos, and it is
        // written with writeParcelable like the other two.
        if (shoppingVideos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(shoppingVideos.size)
            for (item in shoppingVideos) {
                dest.writeParcelable(item, flags)
            }
        }
        // catalogBanners is public. Banners are written inline and come back through
        // CatalogBannerDto.CREATOR.
        if (catalogBanners == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(catalogBanners.size)
            for (item in catalogBanners) {
                item.writeToParcel(dest, flags)
            }
        }
        // Ad blocks use the inline scheme, with one CatalogAdBlockDto record per element.
        if (catalogAdBlocks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(catalogAdBlocks.size)
            for (item in catalogAdBlocks) {
                item.writeToParcel(dest, flags)
            }
        }
        // classifiedsCities, classifiedsInfos and classifiedsCategoryTree are three inline lists
        // written one after another in this fixed order. Their reads follow the same order.
        if (classifiedsCities == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(classifiedsCities.size)
            for (item in classifiedsCities) {
                item.writeToParcel(dest, flags)
            }
        }
        if (classifiedsInfos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(classifiedsInfos.size)
            for (item in classifiedsInfos) {
                item.writeToParcel(dest, flags)
            }
        }
        // classifiedsCategoryTree is handled here as a flat list of MarketMarketCategoryTreeDto.
        // Whatever structure each element has is written by that element's own writeToParcel.
        if (classifiedsCategoryTree == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(classifiedsCategoryTree.size)
            for (item in classifiedsCategoryTree) {
                item.writeToParcel(dest, flags)
            }
        }
        // Market category mappings are inline records.
        if (marketCategoryMappings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(marketCategoryMappings.size)
            for (item in marketCategoryMappings) {
                item.writeToParcel(dest, flags)
            }
        }
        // query is a list of MarketMarketSearchQueryDto, not a single value, and is written with a
        // count like every other list.
        if (query == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(query.size)
            for (item in query) {
                item.writeToParcel(dest, flags)
            }
        }
        // Of the lists from classifiedsCities through abandonedCarts, marketItems is the only one
        // written with writeParcelable.
        if (marketItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(marketItems.size)
            for (item in marketItems) {
                dest.writeParcelable(item, flags)
            }
        }
        // Group catalog items are inline, read by MarketGroupCatalogItemDto.CREATOR.
        if (groupCatalogItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groupCatalogItems.size)
            for (item in groupCatalogItems) {
                item.writeToParcel(dest, flags)
            }
        }
        // Navigation tabs and the market orders after them are inline lists.
        if (navigationTabs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(navigationTabs.size)
            for (item in navigationTabs) {
                item.writeToParcel(dest, flags)
            }
        }
        if (marketOrders == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(marketOrders.size)
            for (item in marketOrders) {
                item.writeToParcel(dest, flags)
            }
        }
        // marketItemReviews, marketItemReviewPrepared and marketCommunityReviews are three inline
        // lists, each with its own flag and count. Any one of them can be null while the others
        // are empty or filled.
        if (marketItemReviews == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(marketItemReviews.size)
            for (item in marketItemReviews) {
                item.writeToParcel(dest, flags)
            }
        }
        if (marketItemReviewPrepared == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(marketItemReviewPrepared.size)
            for (item in marketItemReviewPrepared) {
                item.writeToParcel(dest, flags)
            }
        }
        if (marketCommunityReviews == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(marketCommunityReviews.size)
            for (item in marketCommunityReviews) {
                item.writeToParcel(dest, flags)
            }
        }
        // Abandoned carts are inline records.
        if (abandonedCarts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(abandonedCarts.size)
            for (item in abandonedCarts) {
                item.writeToParcel(dest, flags)
            }
        }
        // Texts are read back through CatalogTextDto.CREATOR, in the same position as here.
        if (texts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(texts.size)
            for (item in texts) {
                item.writeToParcel(dest, flags)
            }
        }
        // longreads repeats the ArticlesArticleDto type of articles and, like articles, goes
        // through writeParcelable.
        if (longreads == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(longreads.size)
            for (item in longreads) {
                dest.writeParcelable(item, flags)
            }
        }
        // podcastEpisodes reuses the AudioAudioDto type of audios. Both lists use writeParcelable,
        // so the same readParcelable loop shape restores them.
        if (podcastEpisodes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(podcastEpisodes.size)
            for (item in podcastEpisodes) {
                dest.writeParcelable(item, flags)
            }
        }
        // Podcast slider items, podcasts and concerts follow as three inline lists.
        if (podcastSliderItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(podcastSliderItems.size)
            for (item in podcastSliderItems) {
                item.writeToParcel(dest, flags)
            }
        }
        if (podcasts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(podcasts.size)
            for (item in podcasts) {
                item.writeToParcel(dest, flags)
            }
        }
        if (concerts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(concerts.size)
            for (item in concerts) {
                item.writeToParcel(dest, flags)
            }
        }
        // Extended podcasts are a different type from podcasts and are read with
        // PodcastExtendedPodcastDto.CREATOR.
        if (extendedPodcasts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(extendedPodcasts.size)
            for (item in extendedPodcasts) {
                item.writeToParcel(dest, flags)
            }
        }
        // Audio content cards are inline records.
        if (audioContentCards == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(audioContentCards.size)
            for (item in audioContentCards) {
                item.writeToParcel(dest, flags)
            }
        }
        // audioBooks and audioBooksPersons are two inline lists in a fixed order.
        if (audioBooks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(audioBooks.size)
            for (item in audioBooks) {
                item.writeToParcel(dest, flags)
            }
        }
        if (audioBooksPersons == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(audioBooksPersons.size)
            for (item in audioBooksPersons) {
                item.writeToParcel(dest, flags)
            }
        }
        // The friendsLikedEpisodes elements are inline PodcastEpisodeWithLikedFriendsDto records.
        if (friendsLikedEpisodes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(friendsLikedEpisodes.size)
            for (item in friendsLikedEpisodes) {
                item.writeToParcel(dest, flags)
            }
        }
        // hints is public. Each hint is written inline and restored with CatalogHintDto.CREATOR.
        if (hints == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(hints.size)
            for (item in hints) {
                item.writeToParcel(dest, flags)
            }
        }
        // groupsFriendsLikes elements are inline CatalogFriendsLikesItemDto records.
        if (groupsFriendsLikes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groupsFriendsLikes.size)
            for (item in groupsFriendsLikes) {
                item.writeToParcel(dest, flags)
            }
        }
        // miniApps and games both hold AppsAppDto written with writeParcelable. They stay in two
        // lists, each with its own key, flag and count.
        if (miniApps == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(miniApps.size)
            for (item in miniApps) {
                dest.writeParcelable(item, flags)
            }
        }
        if (games == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(games.size)
            for (item in games) {
                dest.writeParcelable(item, flags)
            }
        }
        // searchSuggestions holds SearchSuggestionItemDto, a different type from the earlier
        // suggestions list, and is written inline.
        if (searchSuggestions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(searchSuggestions.size)
            for (item in searchSuggestions) {
                item.writeToParcel(dest, flags)
            }
        }
        // Search filters and the SEO pages after them are inline lists.
        if (searchFilters == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(searchFilters.size)
            for (item in searchFilters) {
                item.writeToParcel(dest, flags)
            }
        }
        if (searchSeoPages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(searchSeoPages.size)
            for (item in searchSeoPages) {
                item.writeToParcel(dest, flags)
            }
        }
        // Newsfeed items use CatalogNewsfeedItemWithIdDto written inline.
        if (newsfeedItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(newsfeedItems.size)
            for (item in newsfeedItems) {
                item.writeToParcel(dest, flags)
            }
        }
        // Group collection items and group category items are two inline lists of different types.
        if (groupCollectionItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groupCollectionItems.size)
            for (item in groupCollectionItems) {
                item.writeToParcel(dest, flags)
            }
        }
        if (groupCategoryItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groupCategoryItems.size)
            for (item in groupCategoryItems) {
                item.writeToParcel(dest, flags)
            }
        }
        // Reaction sets are inline LikesReactionSetDto records.
        if (reactionSets == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(reactionSets.size)
            for (item in reactionSets) {
                item.writeToParcel(dest, flags)
            }
        }
        // marketSearchSpellCheckResult is a list, so it gets a count like the other lists.
        if (marketSearchSpellCheckResult == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(marketSearchSpellCheckResult.size)
            for (item in marketSearchSpellCheckResult) {
                item.writeToParcel(dest, flags)
            }
        }
        // Classifier results are inline MarketSearchQueryClassifierSuggestionDto records.
        if (marketSearchClassifierResults == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(marketSearchClassifierResults.size)
            for (item in marketSearchClassifierResults) {
                item.writeToParcel(dest, flags)
            }
        }
        // Search spellcheckers are inline records.
        if (searchSpellcheckers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(searchSpellcheckers.size)
            for (item in searchSpellcheckers) {
                item.writeToParcel(dest, flags)
            }
        }
        // Market subcategories menu items are inline.
        if (marketSubcategoriesMenu == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(marketSubcategoriesMenu.size)
            for (item in marketSubcategoriesMenu) {
                item.writeToParcel(dest, flags)
            }
        }
        // Market infos are inline MarketIntegrationsInfoBlockCatalogDto records.
        if (marketInfos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(marketInfos.size)
            for (item in marketInfos) {
                item.writeToParcel(dest, flags)
            }
        }
        // searchEntityItems is the last property written with writeParcelable. Every block after
        // it is inline.
        if (searchEntityItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(searchEntityItems.size)
            for (item in searchEntityItems) {
                dest.writeParcelable(item, flags)
            }
        }
        // Feedbacks are inline records.
        if (feedbacks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(feedbacks.size)
            for (item in feedbacks) {
                item.writeToParcel(dest, flags)
            }
        }
        // galvivexChannels and galvivexCategories are two inline lists of different element types,
        // and their reads must keep this order.
        if (galvivexChannels == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(galvivexChannels.size)
            for (item in galvivexChannels) {
                item.writeToParcel(dest, flags)
            }
        }
        if (galvivexCategories == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(galvivexCategories.size)
            for (item in galvivexCategories) {
                item.writeToParcel(dest, flags)
            }
        }
        // Topshelf items are inline records.
        if (topshelfItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(topshelfItems.size)
            for (item in topshelfItems) {
                item.writeToParcel(dest, flags)
            }
        }
        // videoShowcaseMetaInfo is public and is the final block. A new property needs its write
        // and its read at the same relative position, and appending both after this block is the
        // simplest way to keep them aligned.
        if (videoShowcaseMetaInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(videoShowcaseMetaInfo.size)
            for (item in videoShowcaseMetaInfo) {
                item.writeToParcel(dest, flags)
            }
        }
    }

    // The companion object holds the CREATOR that Android's parcel code uses to rebuild instances.
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<CatalogSectionResponseObjectDto> =
                object : Parcelable.Creator<CatalogSectionResponseObjectDto> {
            // Arguments are read in declaration order, mirroring writeToParcel.
            override fun createFromParcel(parcel: Parcel): CatalogSectionResponseObjectDto =
                    CatalogSectionResponseObjectDto(
                section = if (parcel.readInt() == 0) null
                        else CatalogSectionDto.CREATOR.createFromParcel(parcel),

                audioStreamMixes = kotlin.run {
                    // Kotlin evaluates named arguments in the order they appear at the call site,
                    // not in parameter order, so the order of these blocks fixes the read order.
                    // Each block first consumes the presence flag. Any non-zero value counts as
                    // present, although the writer only emits 0 or 1.
                    if (parcel.readInt() == 0) {
                        // Returning null here consumes only the flag int, matching the single 0
                        // the writer emits for a null list.
                        return@run null
                    } else {
                        // This is the element count written right after the flag. A count of 0
                        // gives an empty list rather than null.
                        val size = parcel.readInt()
                        // The ArrayList is sized to the count up front. A negative count, which
                        // the writer never produces, would make this constructor throw
                        // IllegalArgumentException.
                        val array = ArrayList<AudioStreamMixCatalogItemDto>(size)
                        // repeat runs createFromParcel exactly size times. Each call consumes one
                        // inline element record from the current parcel position, so elements come
                        // back in written order.
                        repeat(size) { array.add(AudioStreamMixCatalogItemDto.CREATOR.createFromParcel(parcel)) }
                        // The mutable ArrayList is returned as the declared List type, so callers
                        // see it read-only through that type.
                        return@run array
                    }
                },

                videoMusicStreamMixes = kotlin.run {
                    // This is the second property read, matching the inline write of
                    // videoMusicStreamMixes. Its CREATOR must consume exactly the bytes that
                    // type's writeToParcel produced.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<VideoMusicStreamMixCatalogItemDto>(size)
                        repeat(size) { array.add(VideoMusicStreamMixCatalogItemDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                profiles = kotlin.run {
                    // profiles was written with writeParcelable, so this block reads
                    // class-prefixed records instead of calling a CREATOR directly.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        // The list is typed with nullable elements because readParcelable returns
                        // a nullable value.
                        val array = ArrayList<UsersUserFullDto?>(size)
                        // readParcelable reads the class name recorded by writeParcelable and
                        // resolves that class's CREATOR through the loader of
                        // CatalogSectionResponseObjectDto. That loader can load the app's own
                        // element classes.
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        // The cast only changes the static type from nullable to non-null elements
                        // and checks nothing per element. Every element was written from a
                        // non-null entry, so none is expected to come back null.
                        return@run array as List<UsersUserFullDto>
                    }
                },

                groups = kotlin.run {
                    // groups mirrors profiles: for a stream of 1, 2 and two class-prefixed
                    // records, this loop runs twice.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<GroupsGroupFullDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<GroupsGroupFullDto>
                    }
                },

                channels = kotlin.run {
                    // channels is read inline through ChannelsChannelDto.CREATOR, matching its
                    // writer.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<ChannelsChannelDto>(size)
                        repeat(size) { array.add(ChannelsChannelDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                badges = kotlin.run {
                    // Badges come back through BadgesBadgeDto.CREATOR. A stream of 1, 0 yields an
                    // empty ArrayList.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<BadgesBadgeDto>(size)
                        repeat(size) { array.add(BadgesBadgeDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                wallItems = kotlin.run {
                    // Wall items are read with readParcelable because their writer used
                    // writeParcelable.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<WallWallItemDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<WallWallItemDto>
                    }
                },

                suggestions = kotlin.run {
                    // This reads the AudioSearchSuggestionDto list. It must stay between wallItems
                    // and videos to match the write order.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<AudioSearchSuggestionDto>(size)
                        repeat(size) { array.add(AudioSearchSuggestionDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                videos = kotlin.run {
                    // videos is read with readParcelable, and the same loop shape appears again
                    // for artistVideos and shoppingVideos.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<VideoVideoFullDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<VideoVideoFullDto>
                    }
                },

                videoShowcaseGalleries = kotlin.run {
                    // Galleries are read inline. If CatalogVideoShowcaseGalleryDto read more or
                    // fewer bytes than it wrote, tvChannels and every later property would start
                    // at the wrong position.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<CatalogVideoShowcaseGalleryDto>(size)
                        repeat(size) { array.add(CatalogVideoShowcaseGalleryDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                tvChannels = kotlin.run {
                    // tvChannels is read inline through VideoTvChannelDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<VideoTvChannelDto>(size)
                        repeat(size) { array.add(VideoTvChannelDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                catalogVideos = kotlin.run {
                    // Catalog videos are read inline through CatalogCatalogVideoDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<CatalogCatalogVideoDto>(size)
                        repeat(size) { array.add(CatalogCatalogVideoDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                artistVideos = kotlin.run {
                    // artistVideos is read with readParcelable and kept apart from videos even
                    // though the element type is the same.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<VideoVideoFullDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<VideoVideoFullDto>
                    }
                },

                links = kotlin.run {
                    // links is read inline. baseLinks, next, switches to readParcelable as its
                    // writer did.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<CatalogCatalogLinkDto>(size)
                        repeat(size) { array.add(CatalogCatalogLinkDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                baseLinks = kotlin.run {
                    // Base links are rebuilt from class-prefixed records, one per readParcelable
                    // call.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<BaseLinkDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<BaseLinkDto>
                    }
                },

                musicOwners = kotlin.run {
                    // Music owners are read inline through MusicOwnerDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<MusicOwnerDto>(size)
                        repeat(size) { array.add(MusicOwnerDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                articles = kotlin.run {
                    // Articles are read with readParcelable. longreads later uses the same element
                    // type and the same scheme.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<ArticlesArticleDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<ArticlesArticleDto>
                    }
                },

                albums = kotlin.run {
                    // Albums are read with readParcelable into a list of VideoVideoAlbumFullDto.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<VideoVideoAlbumFullDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<VideoVideoAlbumFullDto>
                    }
                },

                audios = kotlin.run {
                    // audios is read with readParcelable, matching its writeParcelable writer.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<AudioAudioDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<AudioAudioDto>
                    }
                },

                shortVideoAudios = kotlin.run {
                    // Short-video audios are read with readParcelable.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<ShortVideoAudioDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<ShortVideoAudioDto>
                    }
                },

                recommendedPlaylists = kotlin.run {
                    // Recommended playlists are read inline through
                    // AudioRecommendedPlaylistDto.CREATOR, unlike playlists further down.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<AudioRecommendedPlaylistDto>(size)
                        repeat(size) { array.add(AudioRecommendedPlaylistDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                radioStations = kotlin.run {
                    // Radio stations are read inline through AudioRadioStationDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<AudioRadioStationDto>(size)
                        repeat(size) { array.add(AudioRadioStationDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                placeholders = kotlin.run {
                    // Placeholders are read with readParcelable into MediaPopupDto elements.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<MediaPopupDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<MediaPopupDto>
                    }
                },

                thumbs = kotlin.run {
                    // Thumbs are read with readParcelable.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<AudioPhotoDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<AudioPhotoDto>
                    }
                },

                playlists = kotlin.run {
                    // Playlists are read with readParcelable and must come directly before the
                    // stickersPacks read, just as in writeToParcel.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<AudioPlaylistDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<AudioPlaylistDto>
                    }
                },

                stickersPacks = kotlin.run {
                    // This reads stickersPacks: the flag, the entry count, and then that many
                    // pairs of key int and StoreStockItemDto.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        // The LinkedHashMap keeps entries in the order they are read, which is the
                        // iteration order of the written map. A Map writer cannot emit the same
                        // key twice, but if it appeared, put would keep the later value and the
                        // map would end up smaller than the count.
                        val array = LinkedHashMap<Int, StoreStockItemDto>(size).apply { repeat(times =
                                size, action = { put(parcel.readInt(),
                                StoreStockItemDto.CREATOR.createFromParcel(parcel)) }) }
                        // The LinkedHashMap is returned as the declared Map<Int,
                        // StoreStockItemDto> type.
                        return@run array
                    }
                },

                stickersPackPreviews = kotlin.run {
                    // Sticker pack previews are read inline right after the map, matching the
                    // write order.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<StickersPackPreviewDto>(size)
                        repeat(size) { array.add(StickersPackPreviewDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                stickersBanners = kotlin.run {
                    // Sticker banners are read inline through StickersCatalogBannerDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<StickersCatalogBannerDto>(size)
                        repeat(size) { array.add(StickersCatalogBannerDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                stickersInfo = kotlin.run {
                    // stickersInfo is read inline through StickersCatalogInfoDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<StickersCatalogInfoDto>(size)
                        repeat(size) { array.add(StickersCatalogInfoDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                catalogUsers = kotlin.run {
                    // Catalog users are read inline through CatalogUserItemDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<CatalogUserItemDto>(size)
                        repeat(size) { array.add(CatalogUserItemDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                stickersNotifications = kotlin.run {
                    // Sticker notifications are read inline, closing the sticker-related group.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<StickersCatalogNotificationDto>(size)
                        repeat(size) { array.add(StickersCatalogNotificationDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                artists = kotlin.run {
                    // Artists are read with readParcelable because they were written with
                    // writeParcelable.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<AudioArtistDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<AudioArtistDto>
                    }
                },

                audioFollowingsUpdateInfo = kotlin.run {
                    // Followings-update info is read inline and must come before the
                    // followings-update item list.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<AudioFollowingsUpdateInfoDto>(size)
                        repeat(size) { array.add(AudioFollowingsUpdateInfoDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                audioFollowingsUpdateItem = kotlin.run {
                    // Followings-update items are read inline through
                    // AudioFollowingsUpdateItemDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<AudioFollowingsUpdateItemDto>(size)
                        repeat(size) { array.add(AudioFollowingsUpdateItemDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                audioSignalCommonInfo = kotlin.run {
                    // Signal common info is read inline.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<AudioSignalCommonInfoDto>(size)
                        repeat(size) { array.add(AudioSignalCommonInfoDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                curators = kotlin.run {
                    // Curators are read with readParcelable.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<AudioCuratorDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<AudioCuratorDto>
                    }
                },

                groupsChats = kotlin.run {
                    // Group chats are read inline through GroupsChatDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<GroupsChatDto>(size)
                        repeat(size) { array.add(GroupsChatDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                shoppingVideos = kotlin.run {
                    // shoppingVideos is the third VideoVideoFullDto list read with readParcelable.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<VideoVideoFullDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<VideoVideoFullDto>
                    }
                },

                catalogBanners = kotlin.run {
                    // Catalog banners are read inline.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<CatalogBannerDto>(size)
                        repeat(size) { array.add(CatalogBannerDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                catalogAdBlocks = kotlin.run {
                    // Ad blocks are read inline through CatalogAdBlockDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<CatalogAdBlockDto>(size)
                        repeat(size) { array.add(CatalogAdBlockDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                classifiedsCities = kotlin.run {
                    // The classifieds lists are read in the same fixed order they were written:
                    // cities, infos, then the category tree.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<ClassifiedsYoulaCityDto>(size)
                        repeat(size) { array.add(ClassifiedsYoulaCityDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                classifiedsInfos = kotlin.run {
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<MarketClassifiedInfoDto>(size)
                        repeat(size) { array.add(MarketClassifiedInfoDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                classifiedsCategoryTree = kotlin.run {
                    // The category tree comes back as a flat list of MarketMarketCategoryTreeDto.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<MarketMarketCategoryTreeDto>(size)
                        repeat(size) { array.add(MarketMarketCategoryTreeDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                marketCategoryMappings = kotlin.run {
                    // Market category mappings are read inline.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<MarketMarketCategoryMappingDto>(size)
                        repeat(size) { array.add(MarketMarketCategoryMappingDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                query = kotlin.run {
                    // query is read as a list through MarketMarketSearchQueryDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<MarketMarketSearchQueryDto>(size)
                        repeat(size) { array.add(MarketMarketSearchQueryDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                marketItems = kotlin.run {
                    // marketItems is the one readParcelable list among the classifieds and market
                    // lists around it.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<MarketMarketItemDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<MarketMarketItemDto>
                    }
                },

                groupCatalogItems = kotlin.run {
                    // Group catalog items are read inline.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<MarketGroupCatalogItemDto>(size)
                        repeat(size) { array.add(MarketGroupCatalogItemDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                navigationTabs = kotlin.run {
                    // Navigation tabs are read inline through MarketNavigationTabDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<MarketNavigationTabDto>(size)
                        repeat(size) { array.add(MarketNavigationTabDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                marketOrders = kotlin.run {
                    // Market orders are read inline.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<MarketOrderDto>(size)
                        repeat(size) { array.add(MarketOrderDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                marketItemReviews = kotlin.run {
                    // The three lists read from here on were written inline, each with its own
                    // flag and count.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<MarketUserReviewsItemsReviewDto>(size)
                        repeat(size) { array.add(MarketUserReviewsItemsReviewDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                marketItemReviewPrepared = kotlin.run {
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<MarketItemForReviewDto>(size)
                        repeat(size) { array.add(MarketItemForReviewDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                marketCommunityReviews = kotlin.run {
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<MarketCommunityReviewDto>(size)
                        repeat(size) { array.add(MarketCommunityReviewDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                abandonedCarts = kotlin.run {
                    // Abandoned carts are read inline through MarketAbandonedCartDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<MarketAbandonedCartDto>(size)
                        repeat(size) { array.add(MarketAbandonedCartDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                texts = kotlin.run {
                    // Texts are read inline through CatalogTextDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<CatalogTextDto>(size)
                        repeat(size) { array.add(CatalogTextDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                longreads = kotlin.run {
                    // longreads is read with readParcelable into a list of ArticlesArticleDto.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<ArticlesArticleDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<ArticlesArticleDto>
                    }
                },

                podcastEpisodes = kotlin.run {
                    // Podcast episodes are read with readParcelable into a list of AudioAudioDto,
                    // separate from audios.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<AudioAudioDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<AudioAudioDto>
                    }
                },

                podcastSliderItems = kotlin.run {
                    // Podcast slider items are read inline.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<PodcastSliderItemDto>(size)
                        repeat(size) { array.add(PodcastSliderItemDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                podcasts = kotlin.run {
                    // Podcasts are read inline through PodcastPodcastDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<PodcastPodcastDto>(size)
                        repeat(size) { array.add(PodcastPodcastDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                concerts = kotlin.run {
                    // Concerts are read inline through CatalogConcertItemDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<CatalogConcertItemDto>(size)
                        repeat(size) { array.add(CatalogConcertItemDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                extendedPodcasts = kotlin.run {
                    // Extended podcasts are read inline with their own CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<PodcastExtendedPodcastDto>(size)
                        repeat(size) { array.add(PodcastExtendedPodcastDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                audioContentCards = kotlin.run {
                    // Audio content cards are read inline.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<AudioAudioContentCardDto>(size)
                        repeat(size) { array.add(AudioAudioContentCardDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                audioBooks = kotlin.run {
                    // Audio books are read inline, then the persons list follows.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<AudioBooksAudioBookDto>(size)
                        repeat(size) { array.add(AudioBooksAudioBookDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                audioBooksPersons = kotlin.run {
                    // Audio book persons are read inline through AudioBooksItemPersonDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<AudioBooksItemPersonDto>(size)
                        repeat(size) { array.add(AudioBooksItemPersonDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                friendsLikedEpisodes = kotlin.run {
                    // Episodes liked by friends are read inline.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<PodcastEpisodeWithLikedFriendsDto>(size)
                        repeat(size) { array.add(PodcastEpisodeWithLikedFriendsDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                hints = kotlin.run {
                    // Hints are read inline through CatalogHintDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<CatalogHintDto>(size)
                        repeat(size) { array.add(CatalogHintDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                groupsFriendsLikes = kotlin.run {
                    // Friends' likes on groups are read inline.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<CatalogFriendsLikesItemDto>(size)
                        repeat(size) { array.add(CatalogFriendsLikesItemDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                miniApps = kotlin.run {
                    // miniApps is read with readParcelable into a list of AppsAppDto.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<AppsAppDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<AppsAppDto>
                    }
                },

                games = kotlin.run {
                    // games is read with the same readParcelable loop as miniApps, into its own
                    // list.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<AppsAppDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<AppsAppDto>
                    }
                },

                searchSuggestions = kotlin.run {
                    // searchSuggestions is read inline through SearchSuggestionItemDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<SearchSuggestionItemDto>(size)
                        repeat(size) { array.add(SearchSuggestionItemDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                searchFilters = kotlin.run {
                    // Search filters are read inline.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<SearchFilterItemDto>(size)
                        repeat(size) { array.add(SearchFilterItemDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                searchSeoPages = kotlin.run {
                    // SEO pages are read inline through SearchSeoPageDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<SearchSeoPageDto>(size)
                        repeat(size) { array.add(SearchSeoPageDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                newsfeedItems = kotlin.run {
                    // Newsfeed items are read inline.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<CatalogNewsfeedItemWithIdDto>(size)
                        repeat(size) { array.add(CatalogNewsfeedItemWithIdDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                groupCollectionItems = kotlin.run {
                    // Group collection items are read inline through
                    // GroupsCollectionItemDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<GroupsCollectionItemDto>(size)
                        repeat(size) { array.add(GroupsCollectionItemDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                groupCategoryItems = kotlin.run {
                    // Group category items are read inline.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<CatalogGroupCategoryItemDto>(size)
                        repeat(size) { array.add(CatalogGroupCategoryItemDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                reactionSets = kotlin.run {
                    // Reaction sets are read inline through LikesReactionSetDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<LikesReactionSetDto>(size)
                        repeat(size) { array.add(LikesReactionSetDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                marketSearchSpellCheckResult = kotlin.run {
                    // The spell-check result list is read inline.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<MarketSearchSpellCheckResultDto>(size)
                        repeat(size) { array.add(MarketSearchSpellCheckResultDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                marketSearchClassifierResults = kotlin.run {
                    // Classifier suggestions are read inline.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<MarketSearchQueryClassifierSuggestionDto>(size)
                        repeat(size) { array.add(MarketSearchQueryClassifierSuggestionDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                searchSpellcheckers = kotlin.run {
                    // Search spellcheckers are read inline.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<SearchSpellcheckerDto>(size)
                        repeat(size) { array.add(SearchSpellcheckerDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                marketSubcategoriesMenu = kotlin.run {
                    // Subcategories menu items are read inline.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<MarketSubcategoriesMenuItemDto>(size)
                        repeat(size) { array.add(MarketSubcategoriesMenuItemDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                marketInfos = kotlin.run {
                    // Market infos are read inline through
                    // MarketIntegrationsInfoBlockCatalogDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<MarketIntegrationsInfoBlockCatalogDto>(size)
                        repeat(size) { array.add(MarketIntegrationsInfoBlockCatalogDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                searchEntityItems = kotlin.run {
                    // searchEntityItems is the last readParcelable list, matching the last
                    // writeParcelable list in writeToParcel.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<SearchEntityItemDto?>(size)
                        repeat(size) { array.add(parcel.readParcelable(CatalogSectionResponseObjectDto::class.java.classLoader)) }
                        return@run array as List<SearchEntityItemDto>
                    }
                },

                feedbacks = kotlin.run {
                    // Feedbacks are read inline.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<FeedbacksFeedbackDto>(size)
                        repeat(size) { array.add(FeedbacksFeedbackDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                galvivexChannels = kotlin.run {
                    // galvivexChannels is read inline before galvivexCategories, matching the
                    // write order.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<VideoGalvivexChannelDto>(size)
                        repeat(size) { array.add(VideoGalvivexChannelDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                galvivexCategories = kotlin.run {
                    // galvivexCategories is read inline through VideoGalvivexCategoryDto.CREATOR.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<VideoGalvivexCategoryDto>(size)
                        repeat(size) { array.add(VideoGalvivexCategoryDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                topshelfItems = kotlin.run {
                    // Topshelf items are read inline.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<TopshelfTopshelfItemDto>(size)
                        repeat(size) { array.add(TopshelfTopshelfItemDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

                videoShowcaseMetaInfo = kotlin.run {
                    // This is the last read. After it, the parcel position sits just past
                    // everything writeToParcel wrote for this object.
                    if (parcel.readInt() == 0) {
                        return@run null
                    } else {
                        val size = parcel.readInt()
                        val array = ArrayList<VideoMetaInfoItemDto>(size)
                        repeat(size) { array.add(VideoMetaInfoItemDto.CREATOR.createFromParcel(parcel)) }
                        return@run array
                    }
                },

            )

            // newArray belongs to the Parcelable.Creator contract. It returns an array of the
            // requested length with every slot null, for callers that unparcel arrays of this type
            // and fill them in.
            override fun newArray(size: Int): Array<CatalogSectionResponseObjectDto?> =
                    arrayOfNulls(size)
        }
    }
}
