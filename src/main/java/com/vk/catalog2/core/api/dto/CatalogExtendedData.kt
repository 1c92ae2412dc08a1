/*
 * Collects the side objects of a catalog response, such as profiles, groups, videos, tracks and
 * stickers, into string-keyed maps so they can be looked up by id. The JSON constructor fills the
 * maps one response key at a time through load and a short-lived MapLoader, and builds the sticker
 * indexes by hand. getItem and getMapByType pick the map for a CatalogDataType and return one
 * entry, while getOwners resolves owner ids into profiles and groups. serializeTo writes the maps
 * in a fixed order and CREATOR reads them back positionally in that same order, so the two lists
 * must always change together.
 */
package com.vk.catalog2.core.api.dto

import catalog.model.CatalogOwnerInfo
import com.vk.core.serialize.Serializer
import com.vk.dto.articles.Article
import com.vk.dto.common.Good
import com.vk.dto.common.VideoFile
import api.request2.JsonParser
import com.vk.dto.common.id.UserId
import com.vk.dto.group.Group
import com.vk.dto.group.GroupChat
import com.vk.dto.group.GroupLikes
import com.vk.dto.music.Artist
import com.vk.dto.music.AudioFollowingsUpdateInfo
import com.vk.dto.music.AudioFollowingsUpdateItem
import com.vk.dto.music.Curator
import com.vk.dto.music.MusicTrack
import com.vk.dto.music.Playlist
import com.vk.dto.music.PlaylistRecommendationData
import com.vk.dto.music.RecommendedPlaylist
import com.vk.dto.music.SearchSuggestion
import com.vk.dto.music.Thumb
import com.vk.dto.podcast.FriendsLikedEpisode
import com.vk.dto.podcast.PodcastSliderItem
import com.vk.dto.stickers.StickerStockItem
import com.vk.dto.stickers.StickerStockItemWithStickerId
import com.vk.dto.stickers.StickersInfo
import com.vk.dto.tags.TagLink
import com.vk.dto.user.UserProfile
import com.vk.dto.video.VideoAlbum
import org.json.JSONException
import org.json.JSONObject
import userid.absValue
import app.dto.userid.isNegative
import app.dto.userid.isPositive

/**
 * Each map is keyed by the string form of an id taken from its object. All maps default to empty
 * mutable hash maps, and because they are public and mutable, callers can add to them after
 * construction.
 */
class CatalogExtendedData(

    val profiles: MutableMap<String, UserProfile> = hashMapOf(),
    val groups: MutableMap<String, Group> = hashMapOf(),
    val videos: MutableMap<String, VideoFile> = hashMapOf(),
    val albums: MutableMap<String, VideoAlbum> = hashMapOf(),
    val playlists: MutableMap<String, Playlist> = hashMapOf(),
    val recommendedPlaylists: MutableMap<String, RecommendedPlaylist> = hashMapOf(),
    val audioFollowingsUpdateInfo: MutableMap<String, AudioFollowingsUpdateInfo> = hashMapOf(),
    val audioFollowingsUpdateItems: MutableMap<String, AudioFollowingsUpdateItem> = hashMapOf(),
    val musicOwners: MutableMap<String, MusicOwner> = hashMapOf(),
    val audios: MutableMap<String, MusicTrack> = hashMapOf(),
    val suggestions: MutableMap<String, SearchSuggestion> = hashMapOf(),
    val links: MutableMap<String, CatalogLink> = hashMapOf(),
    val baseLinks: MutableMap<String, TagLink> = hashMapOf(),
    val userMetas: MutableMap<String, CatalogUserMeta> = hashMapOf(),
    val artists: MutableMap<String, Artist> = hashMapOf(),
    val stickers: MutableMap<String, StickerStockItem> = hashMapOf(),
    val stickerPackByStickerId: MutableMap<String, StickerStockItem> = hashMapOf(),
    val stickersBanners: MutableMap<String, Banner> = hashMapOf(),
    val stickersInfo: MutableMap<String, StickersInfo> = hashMapOf(),
    val thumbs: MutableMap<String, Thumb> = hashMapOf(),
    val placeholders: MutableMap<String, CatalogStateInfo> = hashMapOf(),
    val groupsChats: MutableMap<String, GroupChat> = hashMapOf(),
    val marketItems: MutableMap<String, Good> = hashMapOf(),
    val marketGroupInfoItems: MutableMap<String, CatalogMarketGroupInfo> = hashMapOf(),
    val navigationTabs: MutableMap<String, CatalogNavigationTab> = hashMapOf(),
    val curators: MutableMap<String, Curator> = hashMapOf(),
    val texts: MutableMap<String, CatalogText> = hashMapOf(),
    val friendsLikes: MutableMap<String, GroupLikes> = hashMapOf(),
    val hints: MutableMap<String, CatalogHint> = hashMapOf(),
    val articles: MutableMap<String, Article> = hashMapOf(),
    val friendsLikedEpisodes: MutableMap<String, FriendsLikedEpisode> = hashMapOf(),
    val podcastSliderItem: MutableMap<String, PodcastSliderItem> = hashMapOf(),
    val classifiedInfos: MutableMap<String, CatalogClassifiedInfo> = hashMapOf(),
    val classifiedsCities: MutableMap<String, CatalogClassifiedYoulaCity> = hashMapOf(),
    val classifiedsCategoryTrees: MutableMap<String, CatalogMarketCategory> = hashMapOf()
) : Serializer.StreamParcelableAdapter() {

    // Declared to throw JSONException. A map whose response key yields no array from parseArray
    // stays empty, because load then adds nothing.
    @Throws(JSONException::class)
    constructor(json: JSONObject) : this() {

        // Keys come from keySelector(...).toString(), so a numeric uid of 42 is stored as "42",
        // and every lookup elsewhere must use that same string form.
        load(json, UserProfile.PARSER, "profiles", profiles) { it.uid }
        // getOwners looks groups up by the string of an owner id's absValue, not by the raw owner
        // id.
        load(json, Group.PARSER, "groups", groups) { it.id }

        // The videos map is filled from three response keys in turn. An entry from a later key
        // replaces one from an earlier key with the same vid string, so shopping_videos beats
        // artist_videos, which beats videos.
        load(json, VideoFile.PARSER, "videos", videos) { it.vid }

        load(json, VideoFile.PARSER, "artist_videos", videos) { it.vid }
        load(json, VideoFile.PARSER, "shopping_videos", videos) { it.vid }

        load(json, VideoAlbum.PARSER, "albums", albums) { it.id }
        // getItem pairs these with recommendedPlaylists by the same pid string, so a
        // recommendation resolves only when both loads produce that key.
        load(json, Playlist.PARSER, "playlists", playlists) { it.pid }

        load(
            json,
            RecommendedPlaylist.PARSER,
            "recommended_playlists",
            recommendedPlaylists
        ) { it.pid }

        load(
            json,
            AudioFollowingsUpdateInfo.jsonParser,
            "audio_followings_update_info",
            audioFollowingsUpdateInfo
        ) { it.id }
        load(
            json,
            AudioFollowingsUpdateItem.jsonParser,
            "audio_followings_update_item",
            audioFollowingsUpdateItems
        ) { it.id }
        load(
            json,
            MusicOwner.PARSER,
            "music_owners",
            musicOwners
        ) { it.id }

        // The audios map is also filled from podcast_episodes further down, again keyed by mid, so
        // an episode overwrites a track that has the same mid string.
        load(json, MusicTrack.PARSER, "audios", audios) { it.mid }

        load(json, SearchSuggestion.PARSER, "suggestions", suggestions) { it.id }
        load(json, CatalogLink.jsonCreator, "links", links) { it.id }
        load(json, TagLink.jsonMapper, "base_links", baseLinks) { it.id }
        load(json, CatalogUserMeta.PARSER, "catalog_users", userMetas) { it.itemId }
        load(json, Artist.PARSER, "artists", artists) { it.id }
        // Banners and stickers info get their own maps here; the sticker packs themselves come
        // from stickers_packs at the end of the constructor.
        load(json, Banner.PARSER, "stickers_banners", stickersBanners) { it.id }
        load(json, StickersInfo.PARSER, "stickers_info", stickersInfo) { it.id }

        // The placeholders map is shared by two response keys. Entries from placeholders are keyed
        // by id, and entries from catalog_banners are keyed by key.
        load(
            json,
            CatalogStateInfo.PARSER,
            "placeholders",
            placeholders
        ) { it.id }

        // This runs after the placeholders load, so when a banner's key equals a placeholder's id,
        // the catalog_banners entry is the one kept.
        load(
            json,
            CatalogStateInfo.PARSER,
            "catalog_banners",
            placeholders
        ) { it.key }

        load(json, Thumb.parser, "thumbs", thumbs) { it.id }

        load(json, GroupChat.parser(), "groups_chats", groupsChats) { it.id }
        // Market items are keyed by fullId rather than id, so callers must look them up with that
        // form.
        load(json, Good.PARSER, "market_items", marketItems) { it.fullId }
        load(
            json,
            CatalogMarketGroupInfo.PARSER,
            "group_catalog_items",
            marketGroupInfoItems
        ) { it.id }
        load(
            json,
            CatalogNavigationTab.PARSER,
            "navigation_tabs",
            navigationTabs
        ) { it.id }
        load(json, Curator.PARSER, "curators", curators) { it.id }
        load(json, MusicTrack.PARSER, "podcast_episodes", audios) { it.mid }
        load(json, CatalogText.PARSER, "texts", texts) { it.id }
        // Longreads are keyed by oid, so two articles with equal oid keep only the one parsed
        // last.
        load(json, Article.PARSER, "longreads", articles) { it.oid }
        load(
            json,
            FriendsLikedEpisode.PARSER,
            "friends_liked_episodes",
            friendsLikedEpisodes
        ) { it.uniqId }
        load(
            json,
            PodcastSliderItem.PARSER,
            "podcast_slider_items",
            podcastSliderItem
        ) { it.id }
        // Keyed by groupId, so each group id holds at most one likes entry; a later one replaces
        // an earlier one.
        load(json, GroupLikes.PARSER, "groups_friends_likes", friendsLikes) { it.groupId }
        load(json, CatalogHint.PARSER, "hints", hints) { it.id }
        load(
            json,
            CatalogClassifiedInfo.jsonCreator,
            "classifieds_infos",
            classifiedInfos
        ) { it.id }
        load(
            json,
            CatalogClassifiedYoulaCity.jsonCreator,
            "classifieds_cities",
            classifiedsCities
        ) { it.id }
        load(
            json,
            CatalogMarketCategory.jsonCreator,
            "classifieds_category_tree",
            classifiedsCategoryTrees
        ) { it.id }

        // stickers_packs is an object, not an array, so it bypasses load. Each property name
        // becomes a stickers key, and properties whose value is not an object are skipped by
        // optJSONObject.
        json.optJSONObject("stickers_packs")?.let { packs ->
            packs.keys().forEach { key ->
                packs.optJSONObject(key)?.let { pack ->
                    val item = StickerStockItem.fromJson(pack)
                    // The map key is the JSON property name, not a field read from the parsed
                    // item.
                    stickers[key] = item

                    // Builds a reverse index from each sticker's id to its pack. A sticker listed
                    // in two packs ends up mapped to whichever pack is visited last.
                    item.stickers.forEach {
                        stickerPackByStickerId[it.id.toString()] = item
                    }
                }
            }
        }
    }

    // Two instances are equal when every map compares equal entry by entry. Map equality ignores
    // iteration order and implementation class, so a copy read back through readMap can equal the
    // original built from JSON.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogExtendedData) return false

        if (profiles != other.profiles) return false
        if (groups != other.groups) return false
        if (videos != other.videos) return false
        if (albums != other.albums) return false
        if (playlists != other.playlists) return false
        if (recommendedPlaylists != other.recommendedPlaylists) return false
        if (audioFollowingsUpdateInfo != other.audioFollowingsUpdateInfo) return false
        if (audioFollowingsUpdateItems != other.audioFollowingsUpdateItems) return false
        if (musicOwners != other.musicOwners) return false
        if (audios != other.audios) return false
        if (suggestions != other.suggestions) return false
        if (links != other.links) return false
        if (baseLinks != other.baseLinks) return false
        if (userMetas != other.userMetas) return false
        if (artists != other.artists) return false
        if (stickers != other.stickers) return false
        if (stickerPackByStickerId != other.stickerPackByStickerId) return false
        if (stickersBanners != other.stickersBanners) return false
        if (stickersInfo != other.stickersInfo) return false
        if (thumbs != other.thumbs) return false
        if (placeholders != other.placeholders) return false
        if (groupsChats != other.groupsChats) return false
        if (marketItems != other.marketItems) return false
        if (marketGroupInfoItems != other.marketGroupInfoItems) return false
        if (navigationTabs != other.navigationTabs) return false
        if (curators != other.curators) return false
        if (texts != other.texts) return false
        if (friendsLikes != other.friendsLikes) return false
        if (hints != other.hints) return false
        if (articles != other.articles) return false
        if (friendsLikedEpisodes != other.friendsLikedEpisodes) return false
        if (podcastSliderItem != other.podcastSliderItem) return false
        if (classifiedInfos != other.classifiedInfos) return false
        if (classifiedsCities != other.classifiedsCities) return false
        if (classifiedsCategoryTrees != other.classifiedsCategoryTrees) return false

        return true
    }

    // Folds the map hashes with the multiplier 31, in the same field order that equals uses. Each
    // Map.hashCode sums its entry hashes, so insertion order does not change the result, which
    // keeps hashCode consistent with equals.
    override fun hashCode(): Int {
        var result = profiles.hashCode()
        result = 31 * result + groups.hashCode()
        result = 31 * result + videos.hashCode()
        result = 31 * result + albums.hashCode()
        result = 31 * result + playlists.hashCode()
        result = 31 * result + recommendedPlaylists.hashCode()
        result = 31 * result + audioFollowingsUpdateInfo.hashCode()
        result = 31 * result + audioFollowingsUpdateItems.hashCode()
        result = 31 * result + musicOwners.hashCode()
        result = 31 * result + audios.hashCode()
        result = 31 * result + suggestions.hashCode()
        result = 31 * result + links.hashCode()
        result = 31 * result + baseLinks.hashCode()
        result = 31 * result + userMetas.hashCode()
        result = 31 * result + artists.hashCode()
        result = 31 * result + stickers.hashCode()
        result = 31 * result + stickerPackByStickerId.hashCode()
        result = 31 * result + stickersBanners.hashCode()
        result = 31 * result + stickersInfo.hashCode()
        result = 31 * result + thumbs.hashCode()
        result = 31 * result + placeholders.hashCode()
        result = 31 * result + groupsChats.hashCode()
        result = 31 * result + marketItems.hashCode()
        result = 31 * result + marketGroupInfoItems.hashCode()
        result = 31 * result + navigationTabs.hashCode()
        result = 31 * result + curators.hashCode()
        result = 31 * result + texts.hashCode()
        result = 31 * result + friendsLikes.hashCode()
        result = 31 * result + hints.hashCode()
        result = 31 * result + articles.hashCode()
        result = 31 * result + friendsLikedEpisodes.hashCode()
        result = 31 * result + podcastSliderItem.hashCode()
        result = 31 * result + classifiedInfos.hashCode()
        result = 31 * result + classifiedsCities.hashCode()
        result = 31 * result + classifiedsCategoryTrees.hashCode()
        return result
    }

    // Prints every map in full, so the string grows with the size of the response.
    override fun toString() =
        "CatalogExtendedData(profiles=$profiles, groups=$groups, videos=$videos, albums=$albums, " +
                "playlists=$playlists, recommendedPlaylists=$recommendedPlaylists, " +
                "audioFollowingsUpdateInfo=$audioFollowingsUpdateInfo, " +
                "audioFollowingsUpdateItems=$audioFollowingsUpdateItems, musicOwners=$musicOwners, " +
                "audios=$audios, suggestions=$suggestions, links=$links, baseLinks=$baseLinks, " +
                "userMetas=$userMetas, artists=$artists, stickers=$stickers, " +
                "stickerPackByStickerId=$stickerPackByStickerId, stickersBanners=$stickersBanners, " +
                "stickersInfo=$stickersInfo, thumbs=$thumbs, " +
                "placeholders=$placeholders, groupsChats=$groupsChats, marketItems=$marketItems, " +
                "marketGroupInfoItems=$marketGroupInfoItems, navigationTabs=$navigationTabs, " +
                "curators=$curators, texts=$texts, friendsLikes=$friendsLikes, hints=$hints, " +
                "articles=$articles, friendsLikedEpisodes=$friendsLikedEpisodes, " +
                "podcastSliderItem=$podcastSliderItem, " +
                "classifiedInfos=$classifiedInfos, classifiedsCities=$classifiedsCities, " +
                "classifiedsCategoryTrees=$classifiedsCategoryTrees)"

    // Returns the object for a data type and id, or null when the type has no map or the id is
    // absent. Three groups of types build or pick their value here, and all other types fall
    // through to getMapByType.
    fun getItem(dataType: CatalogDataType, id: String): Any? = when (dataType) {
        // Both group types return the group stored under id, or null when no group has that key.
        CatalogDataType.DATA_TYPE_GROUPS,
        CatalogDataType.DATA_TYPE_GROUPS_INVITES -> {
            groups[id]?.also {
                when {
                    it.invitedById.isPositive -> profiles[it.invitedById.value.toString()]
                    it.invitedById.isNegative -> groups[(-it.invitedById.value).toString()]
                    else -> null
                }
            }
        }
        // Here id is a sticker id, not a pack id. The pack is found through the reverse index
        // built in the JSON constructor and then paired with the sticker id.
        CatalogDataType.DATA_TYPE_STICKERS -> {
            stickerPackByStickerId[id]?.let {
                // id.toInt() throws NumberFormatException for text that is not an int. A key such
                // as "512" parses back to 512.
                StickerStockItemWithStickerId(it, id.toInt())
            }
        }
        // The id must be present in both playlists and recommendedPlaylists. If only one map has
        // it, for example "7" in playlists alone, the result is null rather than a partial object.
        CatalogDataType.DATA_TYPE_MUSIC_RECOMMENDED_PLAYLISTS -> {
            val playlist = playlists[id]
            val playlistRecommendation = recommendedPlaylists[id]
            if (playlist != null && playlistRecommendation != null) {
                PlaylistRecommendationData(playlist, playlistRecommendation)
            } else {
                null
            }
        }
        else -> getMapByType(dataType)?.get(id)
    }

    // Cases are CatalogDataType ordinals.
    fun getMapByType(dataType: CatalogDataType): Map<String, Any?>? = when (dataType.ordinal) {
        // Matching on ordinal ties these cases to the declaration order of CatalogDataType, so
        // inserting or moving a constant shifts the numbers and routes types to other maps.
        // Several ordinals share one map: 6 and 14 both return videos.
        6, 14 -> videos

        8, 24 -> audios

        25 -> podcastSliderItem
        9 -> playlists
        44 -> audioFollowingsUpdateInfo
        45 -> audioFollowingsUpdateItems
        46 -> musicOwners
        5 -> albums
        4 -> suggestions
        1 -> links
        29 -> baseLinks
        13 -> userMetas
        15 -> artists
        16 -> stickersBanners
        17 -> stickersInfo
        18 -> stickers
        20 -> thumbs
        39, 40 -> placeholders
        21 -> groupsChats
        33 -> marketItems
        32 -> marketGroupInfoItems
        34 -> navigationTabs
        30 -> curators
        31 -> texts
        22 -> friendsLikes
        27 -> articles
        26 -> friendsLikedEpisodes
        35 -> classifiedsCities
        // Four ordinals share the groups map. Any ordinal without a case yields null, which
        // getItem passes on as a null item.
        11, 12, 23, 28 -> groups

        else -> null
    }

    // Builds two lists in argument order. Profiles are looked up by the id's toString and groups
    // by the string of its absValue. Ids without a match are dropped, a repeated id appears twice,
    // and one id can match both a profile and a group.
    fun getOwners(vararg ownerId: UserId) = CatalogOwnerInfo(
        ownerId.asSequence().mapNotNull { profiles[it.toString()] }.toList(),
        ownerId.asSequence().mapNotNull { groups[it.absValue.toString()] }.toList()
    )

    // Writes the entry count followed by key/value pairs. A count of -1 marks a null map, which
    // readMap turns back into an empty map.
    private fun <V : Serializer.StreamParcelable> Serializer.writeMap(map: Map<String, V>?) {
        if (map == null) {
            writeInt(-1)
        } else {
            writeInt(map.size)

            map.forEach { (key, value) ->
                writeString(key)
                // readMap later reads each value with the class loader of the element type named
                // at its call site.
                writeParcelable(value)
            }
        }
    }

    // The field order here is the wire format. CREATOR reads the maps positionally, so adding,
    // removing or reordering a writeMap without the same change in createFromSerializer shifts
    // every later map, which makes reads fail or fill the wrong field.
    override fun serializeTo(serializer: Serializer) = with(serializer) {
        writeMap(profiles)
        writeMap(groups)
        writeMap(videos)
        writeMap(albums)
        writeMap(playlists)
        writeMap(recommendedPlaylists)
        writeMap(audioFollowingsUpdateInfo)
        writeMap(audioFollowingsUpdateItems)
        writeMap(musicOwners)
        writeMap(audios)
        writeMap(suggestions)
        writeMap(links)
        writeMap(baseLinks)
        writeMap(userMetas)
        writeMap(artists)
        writeMap(stickers)
        writeMap(stickerPackByStickerId)
        writeMap(stickersBanners)
        writeMap(stickersInfo)
        writeMap(thumbs)
        writeMap(placeholders)
        writeMap(groupsChats)
        writeMap(marketItems)
        writeMap(marketGroupInfoItems)
        writeMap(navigationTabs)
        writeMap(curators)
        writeMap(texts)
        writeMap(friendsLikes)
        writeMap(hints)
        writeMap(articles)
        writeMap(friendsLikedEpisodes)
        writeMap(podcastSliderItem)
        writeMap(classifiedInfos)
        writeMap(classifiedsCities)
        writeMap(classifiedsCategoryTrees)
    }

    companion object {

        // Parses the array under the given key and puts every item into the map under its string key.
        fun <T> load(
            json: JSONObject,
            parser: JsonParser<T>,
            key: String,
            map: MutableMap<String, T>,
            keySelector: (T) -> Any?
        ) {
            // Each call builds a fresh MapLoader, sets the response key and fills the caller's
            // map. Existing entries stay unless a parsed item produces the same key, in which case
            // the new item overwrites it. A null keySelector result becomes the key "null" through
            // toString.
            createLoader(json, parser)
                .setKey(key)
                .fillMap(map) { keySelector(it).toString() }
        }

        /**
         * Only load uses this, and it returns a new loader per call, so no loader state carries
         * over between keys.
         */
        private fun <T> createLoader(json: JSONObject, parser: JsonParser<T>) =
            MapLoader(json, parser)

        // Serialization

        private inline fun <reified T : Serializer.StreamParcelable> Serializer.readMap(): MutableMap<String, T> {
            // Any Throwable raised while reading, from readInt, readString or readParcelable, is
            // rethrown as DeserializationError, so CREATOR's callers see a single error type.
            val map: Map<String, T> = try {
                val entriesCount = readInt()

                // A negative count, which writeMap uses for null, yields an empty map. A count of
                // 0 also yields an empty map, but through the mutable branch.
                if (entriesCount >= 0) {
                    mutableMapOf<String, T>().apply {
                        repeat(entriesCount) {
                            val key = readString()
                            // The reified T supplies the class loader for the element type, which
                            // is why readMap has to be inline.
                            val value = readParcelable<T>(T::class.java.classLoader)

                            // Entries whose key or value reads as null are consumed from the
                            // stream but not stored. The map can therefore be smaller than
                            // entriesCount while the stream position stays aligned for the next
                            // map.
                            if (key != null && value != null) {
                                put(key, value)
                            }
                        }
                    }
                } else {
                    emptyMap()
                }
            } catch (e: Throwable) {
                throw Serializer.DeserializationError(e)
            }
            // emptyMap is read-only but the fields are MutableMap, so the result is copied into a
            // new mutable map in every case.
            return map.toMutableMap()
        }

        @JvmField
        val CREATOR: Serializer.Creator<CatalogExtendedData> = object : Serializer.Creator<CatalogExtendedData> {

            // Kotlin evaluates call arguments in the order they are written, so these named
            // arguments read the maps exactly in this listed order. The list must stay aligned
            // with serializeTo line by line.
            override fun createFromSerializer(serializer: Serializer) = with(serializer) {
                CatalogExtendedData(
                    profiles = readMap<UserProfile>(),
                    groups = readMap<Group>(),
                    videos = readMap<VideoFile>(),
                    albums = readMap<VideoAlbum>(),
                    playlists = readMap<Playlist>(),
                    recommendedPlaylists = readMap<RecommendedPlaylist>(),
                    audioFollowingsUpdateInfo = readMap<AudioFollowingsUpdateInfo>(),
                    audioFollowingsUpdateItems = readMap<AudioFollowingsUpdateItem>(),
                    musicOwners = readMap<MusicOwner>(),
                    audios = readMap<MusicTrack>(),
                    suggestions = readMap<SearchSuggestion>(),
                    links = readMap<CatalogLink>(),
                    baseLinks = readMap<TagLink>(),
                    userMetas = readMap<CatalogUserMeta>(),
                    artists = readMap<Artist>(),
                    stickers = readMap<StickerStockItem>(),
                    stickerPackByStickerId = readMap<StickerStockItem>(),
                    stickersBanners = readMap<Banner>(),
                    stickersInfo = readMap<StickersInfo>(),
                    thumbs = readMap<Thumb>(),
                    placeholders = readMap<CatalogStateInfo>(),
                    groupsChats = readMap<GroupChat>(),
                    marketItems = readMap<Good>(),
                    marketGroupInfoItems = readMap<CatalogMarketGroupInfo>(),
                    navigationTabs = readMap<CatalogNavigationTab>(),
                    curators = readMap<Curator>(),
                    texts = readMap<CatalogText>(),
                    friendsLikes = readMap<GroupLikes>(),
                    hints = readMap<CatalogHint>(),
                    articles = readMap<Article>(),
                    friendsLikedEpisodes = readMap<FriendsLikedEpisode>(),
                    podcastSliderItem = readMap<PodcastSliderItem>(),
                    classifiedInfos = readMap<CatalogClassifiedInfo>(),
                    classifiedsCities = readMap<CatalogClassifiedYoulaCity>(),
                    classifiedsCategoryTrees = readMap<CatalogMarketCategory>()
                )
            }

            // Returns an array of nulls of the requested size.
            override fun newArray(size: Int) = arrayOfNulls<CatalogExtendedData>(size)
        }

        /**
         * Holds the source object and parser. The response key is set afterwards through setKey
         * and read by fillMap, so setKey must come first, as it does in load.
         */
        private class MapLoader<T>(private val json: JSONObject, private val parser: JsonParser<T>) {

            private var key = ""

            /**
             * Returns the same loader so the call can be chained into fillMap.
             */
            fun setKey(key: String): MapLoader<T> {
                this.key = key

                return this
            }

            /**
             * Returns this for chaining; load ignores the result.
             */
            fun fillMap(map: MutableMap<String, T>, keyExtractor: (T) -> String): MapLoader<T> {
                // If parseArray returns null, the safe call skips the loop and the map is left
                // untouched. Items whose extracted key repeats overwrite the earlier item.
                JsonParser.parseArray(json, key, parser)?.forEach { value ->
                    map[keyExtractor(value)] = value
                }

                return this
            }
        }
    }
}
