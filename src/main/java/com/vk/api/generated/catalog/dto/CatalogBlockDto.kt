/*
 * Holds one catalog block as received in JSON, with Gson mapping each snake_case key onto a
 * constructor property, and lets the block be passed between Android components as a Parcelable.
 * Most properties are optional lists of string or integer ids, alongside a few nested DTOs and
 * three small enums. writeToParcel flattens every property in a fixed sequence, and the CREATOR
 * rebuilds the object by reading that same sequence back, so the two methods form one wire format
 * and must change together. Nested DTOs and the enums are written inline through their own
 * writeToParcel and read through their own CREATOR, so their formats are part of this one too.
 */
package com.vk.api.generated.catalog.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.google.gson.annotations.SerializedName

/**
 * Only id, dataType and layout are non-null; every other property may be null, and parceling keeps
 * null apart from an empty list. Because this is a data class, equals, hashCode, toString and copy
 * cover every constructor property, private ones included, so two blocks that differ only in a
 * private id list are not equal.
 */
data class CatalogBlockDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("data_type")
    val dataType: CatalogBlockDataTypeDto,
    @SerializedName("layout")
    val layout: CatalogLayoutDto,
    @SerializedName("next_from")
    val nextFrom: String?,
    @SerializedName("url")
    private val url: String?,
    @SerializedName("listen_events")
    val listenEvents: List<String>?,
    @SerializedName("badge")
    val badge: CatalogBadgeDto?,
    @SerializedName("item_badges")
    private val itemBadges: List<CatalogItemBadgeDto>?,
    @SerializedName("actions")
    val actions: List<CatalogButtonDto>?,
    @SerializedName("meta")
    private val meta: CatalogBlockMetaDto?,
    @SerializedName("placeholder_ids")
    private val placeholderIds: List<String>?,
    @SerializedName("videos_ids")
    private val videosIds: List<String>?,
    @SerializedName("artist_videos_ids")
    private val artistVideosIds: List<String>?,
    @SerializedName("audios_ids")
    private val audiosIds: List<String>?,
    @SerializedName("thumbs_ids")
    private val thumbsIds: List<String>?,
    @SerializedName("albums_ids")
    private val albumsIds: List<String>?,
    @SerializedName("links_ids")
    val linksIds: List<String>?,
    @SerializedName("music_owners_ids")
    private val musicOwnersIds: List<String>?,
    @SerializedName("base_links_ids")
    private val baseLinksIds: List<String>?,
    @SerializedName("playlists_ids")
    private val playlistsIds: List<String>?,
    @SerializedName("suggestions_ids")
    private val suggestionsIds: List<String>?,
    @SerializedName("artist_id")
    private val artistId: String?,
    @SerializedName("artists_ids")
    private val artistsIds: List<String>?,
    @SerializedName("curators_ids")
    private val curatorsIds: List<Int>?,
    @SerializedName("stickers_pack_ids")
    private val stickersPackIds: List<Int>?,
    @SerializedName("stickers_notifications_id")
    private val stickersNotificationsId: List<Int>?,
    @SerializedName("stickers_banners_ids")
    private val stickersBannersIds: List<Int>?,
    @SerializedName("sticker_ids")
    private val stickerIds: List<Int>?,
    @SerializedName("stickers_info_id")
    private val stickersInfoId: Int?,
    @SerializedName("audio_followings_update_info_ids")
    private val audioFollowingsUpdateInfoIds: List<String>?,
    @SerializedName("audio_followings_update_item_ids")
    private val audioFollowingsUpdateItemIds: List<String>?,
    @SerializedName("group_ids")
    private val groupIds: List<UserId>?,
    @SerializedName("group_items")
    val groupItems: List<CatalogGroupsItemDto>?,
    @SerializedName("group_invites")
    private val groupInvites: List<Int>?,
    @SerializedName("radio_stations_ids")
    private val radioStationsIds: List<Int>?,
    @SerializedName("group_chats_ids")
    private val groupChatsIds: List<List<Any>>?,
    @SerializedName("catalog_users_ids")
    private val catalogUsersIds: List<String>?,
    @SerializedName("catalog_banner_ids")
    val catalogBannerIds: List<Int>?,
    @SerializedName("market_item_ids")
    private val marketItemIds: List<String>?,
    @SerializedName("abandoned_cart_ids")
    private val abandonedCartIds: List<UserId>?,
    @SerializedName("group_catalog_item_ids")
    private val groupCatalogItemIds: List<String>?,
    @SerializedName("market_order_ids")
    private val marketOrderIds: List<String>?,
    @SerializedName("navigation_tab_ids")
    private val navigationTabIds: List<String>?,
    @SerializedName("city_ids")
    private val cityIds: List<Int>?,
    @SerializedName("classifieds_city_ids")
    private val classifiedsCityIds: List<String>?,
    @SerializedName("text_ids")
    private val textIds: List<String>?,
    @SerializedName("track_code")
    val trackCode: String?,
    @SerializedName("hint_id")
    private val hintId: String?,
    @SerializedName("audio_signal_common_info_id")
    private val audioSignalCommonInfoId: List<String>?,
    @SerializedName("groups_likes_ids")
    private val groupsLikesIds: List<Int>?,
    @SerializedName("podcast_episodes_ids")
    private val podcastEpisodesIds: List<String>?,
    @SerializedName("friends_liked_episodes_ids")
    private val friendsLikedEpisodesIds: List<String>?,
    @SerializedName("podcast_slider_items_ids")
    private val podcastSliderItemsIds: List<String>?,
    @SerializedName("podcast_items_ids")
    private val podcastItemsIds: List<String>?,
    @SerializedName("longreads_ids")
    private val longreadsIds: List<String>?,
    @SerializedName("owner_ids")
    private val ownerIds: List<String>?,
    @SerializedName("mini_app_ids")
    private val miniAppIds: List<String>?,
    @SerializedName("search_suggestions_ids")
    private val searchSuggestionsIds: List<String>?,
    @SerializedName("search_spellcheckers_ids")
    private val searchSpellcheckersIds: List<String>?,
    @SerializedName("search_author_items")
    private val searchAuthorItems: List<CatalogSearchAuthorItemDto>?,
    @SerializedName("newsfeed_item_ids")
    private val newsfeedItemIds: List<String>?,
    @SerializedName("group_collection_items_ids")
    private val groupCollectionItemsIds: List<String>?,
    @SerializedName("action_button_color")
    private val actionButtonColor: ActionButtonColorDto?,
    @SerializedName("counter_color")
    private val counterColor: CounterColorDto?,
    @SerializedName("subtype")
    private val subtype: SubtypeDto?,
    @SerializedName("subsection_id")
    private val subsectionId: String?
) : Parcelable {
    // Gson matches the lowercase JSON string through @SerializedName, but the parcel stores the
    // Kotlin constant name. For example, JSON "donut" becomes DONUT, which is parceled as the
    // string "DONUT".
    enum class SubtypeDto(private val value: String) : Parcelable {
        @SerializedName("default")
        DEFAULT("default"),

        @SerializedName("donut")
        DONUT("donut");

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubtypeDto> = object :
                Parcelable.Creator<SubtypeDto> {
                // valueOf needs the exact constant name that writeToParcel wrote. A null string
                // fails on the !! and an unknown name makes valueOf throw
                // IllegalArgumentException, so renaming a constant changes the wire format.
                override fun createFromParcel(parcel: Parcel): SubtypeDto = valueOf(parcel.readString()!!)

                // The Parcelable contract asks for an array of the requested size with every slot
                // null; Android fills it afterwards.
                override fun newArray(size: Int): Array<SubtypeDto?> = arrayOfNulls(size)
            }
        }

        /**
         * Zero declares that the parceled contents hold no file descriptors.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            // Writes name rather than value so that valueOf in createFromParcel can map the string
            // straight back to the constant.
            parcel.writeString(name)
        }
    }

    // Has the same two constants and the same name-based parcel format as ActionButtonColorDto. As
    // a separate type, a value of one cannot be assigned where the other is expected.
    enum class CounterColorDto(private val value: String) : Parcelable {
        @SerializedName("gray")
        GRAY("gray"),

        @SerializedName("blue")
        BLUE("blue");

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CounterColorDto> = object :
                Parcelable.Creator<CounterColorDto> {
                // Reads back the constant name written below. A missing string or an unknown name
                // throws instead of returning a default.
                override fun createFromParcel(parcel: Parcel): CounterColorDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<CounterColorDto?> = arrayOfNulls(size)
            }
        }

        /**
         * Zero means no file descriptors are part of the contents.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            // The constant name, not the JSON string, goes into the parcel and must stay in step
            // with valueOf above.
            parcel.writeString(name)
        }
    }

    // Uses the same gray/blue scheme as CounterColorDto, parceled by constant name and read back
    // with valueOf.
    enum class ActionButtonColorDto(private val value: String) : Parcelable {
        @SerializedName("gray")
        GRAY("gray"),

        @SerializedName("blue")
        BLUE("blue");

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ActionButtonColorDto> = object :
                Parcelable.Creator<ActionButtonColorDto> {
                // Throws on a null string or on a name that no constant has, so the enum and the
                // stored names must agree.
                override fun createFromParcel(parcel: Parcel): ActionButtonColorDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<ActionButtonColorDto?> = arrayOfNulls(size)
            }
        }

        /**
         * Zero declares that no file descriptors are written.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            // Writes the constant name that createFromParcel passes to valueOf.
            parcel.writeString(name)
        }
    }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CatalogBlockDto> = object :
                Parcelable.Creator<CatalogBlockDto> {

                // Returns an array of the requested size with every slot null, as
                // Parcelable.Creator requires.
                override fun newArray(size: Int): Array<CatalogBlockDto?> = arrayOfNulls(size)
            // Each nullable value is preceded by a presence flag; 0 means null
            override fun createFromParcel(parcel: Parcel): CatalogBlockDto = CatalogBlockDto(
                id = parcel.readString()!!,
                dataType = CatalogBlockDataTypeDto.CREATOR.createFromParcel(parcel),
                layout = CatalogLayoutDto.CREATOR.createFromParcel(parcel),
                nextFrom = parcel.readString(),
                url = parcel.readString(),
                listenEvents = parcel.createStringArrayList(),
                badge = when (parcel.readInt()) {
                    // The strings and string lists around these flagged fields carry no flag of
                    // their own. readString and createStringArrayList read the Parcel's own null
                    // marker, a length of -1, so they pair with writeString and writeStringList.
                    0 -> null
                    else -> CatalogBadgeDto.CREATOR.createFromParcel(parcel)
                },
                itemBadges = when (parcel.readInt()) {
                    // The flag comes first and the element count second. A null list consumes only
                    // the flag, while an empty list consumes the flag and a count of 0 and comes
                    // back as an empty list.
                    0 -> null
                    else -> {
                        // For two badges, the stream is 1, 2, then two badge payloads one after
                        // another.
                        val count = parcel.readInt()
                        // The count sets the initial capacity. A negative count read from a
                        // damaged parcel makes the ArrayList constructor throw
                        // IllegalArgumentException.
                        ArrayList<CatalogItemBadgeDto>(count).apply {
                            // Each element CREATOR consumes exactly the bytes that element wrote,
                            // so the next read starts at the following element.
                            repeat(count) { add(CatalogItemBadgeDto.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                },
                actions = when (parcel.readInt()) {
                    // The actions list uses the same layout of flag, count and payloads, matching
                    // writeToParcel.
                    0 -> null
                    else -> {
                        val count = parcel.readInt()
                        ArrayList<CatalogButtonDto>(count).apply {
                            repeat(count) { add(CatalogButtonDto.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                },
                meta = when (parcel.readInt()) {
                    // The meta object is a single nested DTO behind a flag, with no count.
                    0 -> null
                    else -> CatalogBlockMetaDto.CREATOR.createFromParcel(parcel)
                },
                placeholderIds = parcel.createStringArrayList(),
                videosIds = parcel.createStringArrayList(),
                artistVideosIds = parcel.createStringArrayList(),
                audiosIds = parcel.createStringArrayList(),
                thumbsIds = parcel.createStringArrayList(),
                albumsIds = parcel.createStringArrayList(),
                linksIds = parcel.createStringArrayList(),
                musicOwnersIds = parcel.createStringArrayList(),
                baseLinksIds = parcel.createStringArrayList(),
                playlistsIds = parcel.createStringArrayList(),
                suggestionsIds = parcel.createStringArrayList(),
                artistId = parcel.readString(),
                artistsIds = parcel.createStringArrayList(),
                curatorsIds = when (parcel.readInt()) {
                    // Integer lists are stored as flag, count, then one raw int per element. For
                    // example, [7, 9] is stored as 1, 2, 7, 9.
                    0 -> null
                    else -> {
                        val count = parcel.readInt()
                        ArrayList<Int>(count).apply {
                            // Each int is boxed as it is added to ArrayList<Int>, so element order
                            // is kept.
                            repeat(count) { add(parcel.readInt()) }
                        }
                    }
                },
                stickersPackIds = when (parcel.readInt()) {
                    // Sticker pack ids use the same flag, count, ints layout.
                    0 -> null
                    else -> {
                        val count = parcel.readInt()
                        ArrayList<Int>(count).apply {
                            repeat(count) { add(parcel.readInt()) }
                        }
                    }
                },
                stickersNotificationsId = when (parcel.readInt()) {
                    // Despite the singular name, this value is a list and is parceled like the
                    // other integer lists.
                    0 -> null
                    else -> {
                        val count = parcel.readInt()
                        ArrayList<Int>(count).apply {
                            repeat(count) { add(parcel.readInt()) }
                        }
                    }
                },
                stickersBannersIds = when (parcel.readInt()) {
                    // Banner ids follow the same flag, count, ints layout.
                    0 -> null
                    else -> {
                        val count = parcel.readInt()
                        ArrayList<Int>(count).apply {
                            repeat(count) { add(parcel.readInt()) }
                        }
                    }
                },
                stickerIds = when (parcel.readInt()) {
                    // Sticker ids follow the same flag, count, ints layout.
                    0 -> null
                    else -> {
                        val count = parcel.readInt()
                        ArrayList<Int>(count).apply {
                            repeat(count) { add(parcel.readInt()) }
                        }
                    }
                },
                stickersInfoId = when (parcel.readInt()) {
                    // This is a single optional int, so the flag is what keeps 0 apart from null.
                    // A value of 0 is stored as 1, 0, while null is stored as just 0.
                    0 -> null
                    else -> parcel.readInt()
                },
                audioFollowingsUpdateInfoIds = parcel.createStringArrayList(),
                audioFollowingsUpdateItemIds = parcel.createStringArrayList(),
                groupIds = when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        val count = parcel.readInt()
                        // readParcelable resolves the UserId class by name through this class's
                        // loader. The !! makes a null entry abort the whole read.
                        ArrayList<UserId>(count).apply { repeat(count) { add(parcel.readParcelable<UserId>(CatalogBlockDto::class.java.classLoader)!!) } }
                    }
                },
                groupItems = when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        // Group items are nested DTOs, each read through its own CREATOR after the
                        // count.
                        val count = parcel.readInt()
                        ArrayList<CatalogGroupsItemDto>(count).apply {
                            repeat(count) { add(CatalogGroupsItemDto.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                },
                groupInvites = when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        // Invites are plain ints behind a flag and a count.
                        val count = parcel.readInt()
                        ArrayList<Int>(count).apply {
                            repeat(count) { add(parcel.readInt()) }
                        }
                    }
                },
                radioStationsIds = when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        // Radio station ids are plain ints behind a flag and a count.
                        val count = parcel.readInt()
                        ArrayList<Int>(count).apply {
                            repeat(count) { add(parcel.readInt()) }
                        }
                    }
                },
                groupChatsIds = when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        val count = parcel.readInt()
                        // The outer list has a flag and a count, and each inner list has only its
                        // own size, so inner lists cannot be null. Each element is read with
                        // readValue using its stored type tag. For example, [[5, "a"], []] is
                        // stored as 1, 2, 2, tagged 5, tagged "a", 0.
                        ArrayList<ArrayList<Any>>(count).apply { repeat(count) { val innerCount = parcel.readInt(); add(ArrayList<Any>(innerCount).apply { repeat(innerCount) { add(parcel.readValue(CatalogBlockDto::class.java.classLoader)!!) } }) } }
                    }
                },
                catalogUsersIds = parcel.createStringArrayList(),
                catalogBannerIds = when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        // Banner ids use the flag, count, ints layout, matching the writer.
                        val count = parcel.readInt()
                        ArrayList<Int>(count).apply {
                            repeat(count) { add(parcel.readInt()) }
                        }
                    }
                },
                marketItemIds = parcel.createStringArrayList(),
                abandonedCartIds = when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        val count = parcel.readInt()
                        // This is read the same way as groupIds: the class name is resolved
                        // through this class's loader, and a null entry fails on !!.
                        ArrayList<UserId>(count).apply { repeat(count) { add(parcel.readParcelable<UserId>(CatalogBlockDto::class.java.classLoader)!!) } }
                    }
                },
                groupCatalogItemIds = parcel.createStringArrayList(),
                marketOrderIds = parcel.createStringArrayList(),
                navigationTabIds = parcel.createStringArrayList(),
                cityIds = when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        // City ids are integers here, while classifiedsCityIds just below are
                        // strings, each parceled in its own way.
                        val count = parcel.readInt()
                        ArrayList<Int>(count).apply {
                            repeat(count) { add(parcel.readInt()) }
                        }
                    }
                },
                classifiedsCityIds = parcel.createStringArrayList(),
                textIds = parcel.createStringArrayList(),
                trackCode = parcel.readString(),
                hintId = parcel.readString(),
                audioSignalCommonInfoId = parcel.createStringArrayList(),
                groupsLikesIds = when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        // Group like ids use the flag, count, ints layout.
                        val count = parcel.readInt()
                        ArrayList<Int>(count).apply {
                            repeat(count) { add(parcel.readInt()) }
                        }
                    }
                },
                podcastEpisodesIds = parcel.createStringArrayList(),
                friendsLikedEpisodesIds = parcel.createStringArrayList(),
                podcastSliderItemsIds = parcel.createStringArrayList(),
                podcastItemsIds = parcel.createStringArrayList(),
                longreadsIds = parcel.createStringArrayList(),
                ownerIds = parcel.createStringArrayList(),
                miniAppIds = parcel.createStringArrayList(),
                searchSuggestionsIds = parcel.createStringArrayList(),
                searchSpellcheckersIds = parcel.createStringArrayList(),
                searchAuthorItems = when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        // Search author items are nested DTOs, read one by one through their
                        // CREATOR.
                        val count = parcel.readInt()
                        ArrayList<CatalogSearchAuthorItemDto>(count).apply {
                            repeat(count) { add(CatalogSearchAuthorItemDto.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                },
                newsfeedItemIds = parcel.createStringArrayList(),
                groupCollectionItemsIds = parcel.createStringArrayList(),
                actionButtonColor = when (parcel.readInt()) {
                    // An enum behind a flag: the payload is the constant name, decoded by the
                    // enum's CREATOR with valueOf.
                    0 -> null
                    else -> ActionButtonColorDto.CREATOR.createFromParcel(parcel)
                },
                counterColor = when (parcel.readInt()) {
                    // Same flag-then-name layout as actionButtonColor.
                    0 -> null
                    else -> CounterColorDto.CREATOR.createFromParcel(parcel)
                },
                subtype = when (parcel.readInt()) {
                    // Same flag-then-name layout. A missing or unknown name throws inside the
                    // SubtypeDto CREATOR.
                    0 -> null
                    else -> SubtypeDto.CREATOR.createFromParcel(parcel)
                },
                subsectionId = parcel.readString()
            )
        }
    }

    // Zero declares no file descriptors, and the nested objects are written inline, not as
    // separate parcelables.
    override fun describeContents(): Int = 0

    // Writes one step per property in the exact order createFromParcel reads them. A property
    // added or moved here must be added or moved at the same position there, or every later read
    // is misaligned.
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // id is non-null and is written with writeString, which createFromParcel reads back with
        // readString()!!.
        parcel.writeString(id)
        // dataType and layout are required, so they are written inline with no presence flag, and
        // their CREATORs read them directly after id.
        dataType.writeToParcel(parcel, flags)
        layout.writeToParcel(parcel, flags)
        // Nullable strings rely on writeString's own -1 length marker for null, so no separate
        // flag is written.
        parcel.writeString(nextFrom)
        parcel.writeString(url)
        // writeStringList writes -1 for a null list, which createStringArrayList turns back into
        // null.
        parcel.writeStringList(listenEvents)
        when (badge) {
            // A null badge costs a single int 0 and nothing else.
            null -> parcel.writeInt(0)
            else -> {
                // Flag 1 tells the reader that a full CatalogBadgeDto payload follows.
                parcel.writeInt(1)
                badge.writeToParcel(parcel, flags)
            }
        }
        when (itemBadges) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // The size is written before the elements so the reader knows how many to read. An
                // empty list writes 1, 0.
                parcel.writeInt(itemBadges.size)
                // Each badge appends its own fields inline, in list order.
                itemBadges.forEach { it.writeToParcel(parcel, flags) }
            }
        }
        when (actions) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // The actions list gets the same flag, size, payloads layout as itemBadges.
                parcel.writeInt(actions.size)
                actions.forEach { it.writeToParcel(parcel, flags) }
            }
        }
        when (meta) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // meta is written inline after its flag, with no size because it is a single
                // object.
                meta.writeToParcel(parcel, flags)
            }
        }
        // These string lists are each self-delimited by writeStringList, so they follow one
        // another with no flags.
        parcel.writeStringList(placeholderIds)
        parcel.writeStringList(videosIds)
        parcel.writeStringList(artistVideosIds)
        parcel.writeStringList(audiosIds)
        parcel.writeStringList(thumbsIds)
        parcel.writeStringList(albumsIds)
        parcel.writeStringList(linksIds)
        parcel.writeStringList(musicOwnersIds)
        parcel.writeStringList(baseLinksIds)
        parcel.writeStringList(playlistsIds)
        parcel.writeStringList(suggestionsIds)
        // A single nullable string sits between the string lists and must keep this position.
        parcel.writeString(artistId)
        parcel.writeStringList(artistsIds)
        when (curatorsIds) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // The count first, then one raw int per element, which mirrors the ArrayList<Int>
                // reader.
                parcel.writeInt(curatorsIds.size)
                curatorsIds.forEach { parcel.writeInt(it) }
            }
        }
        when (stickersPackIds) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // Same layout of flag, size and raw ints.
                parcel.writeInt(stickersPackIds.size)
                stickersPackIds.forEach { parcel.writeInt(it) }
            }
        }
        when (stickersNotificationsId) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // Written as a list even though the name reads singular.
                parcel.writeInt(stickersNotificationsId.size)
                stickersNotificationsId.forEach { parcel.writeInt(it) }
            }
        }
        when (stickersBannersIds) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // Same layout of flag, size and raw ints.
                parcel.writeInt(stickersBannersIds.size)
                stickersBannersIds.forEach { parcel.writeInt(it) }
            }
        }
        when (stickerIds) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // Same layout of flag, size and raw ints.
                parcel.writeInt(stickerIds.size)
                stickerIds.forEach { parcel.writeInt(it) }
            }
        }
        when (stickersInfoId) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // This single int goes after flag 1, so a stored 0 is read back as 0, not as null.
                parcel.writeInt(stickersInfoId)
            }
        }
        // Two string lists written back to back, matched by two createStringArrayList calls.
        parcel.writeStringList(audioFollowingsUpdateInfoIds)
        parcel.writeStringList(audioFollowingsUpdateItemIds)
        when (groupIds) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(groupIds.size)
                // writeParcelable stores the class name and then the UserId's own fields, which
                // readParcelable in the reader expects.
                groupIds.forEach { parcel.writeParcelable(it, flags) }
            }
        }
        when (groupItems) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(groupItems.size)
                // Each group item writes its fields inline through its own writeToParcel.
                groupItems.forEach { it.writeToParcel(parcel, flags) }
            }
        }
        when (groupInvites) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(groupInvites.size)
                // Same layout of flag, size and raw ints.
                groupInvites.forEach { parcel.writeInt(it) }
            }
        }
        when (radioStationsIds) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(radioStationsIds.size)
                // Same layout of flag, size and raw ints.
                radioStationsIds.forEach { parcel.writeInt(it) }
            }
        }
        when (groupChatsIds) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(groupChatsIds.size)
                // Each inner list writes its size and then each element through writeValue, which
                // adds a type tag. Every element must be a type writeValue supports, and the
                // reader requires it to be non-null.
                groupChatsIds.forEach { chat -> parcel.writeInt(chat.size); chat.forEach { parcel.writeValue(it) } }
            }
        }
        // Catalog user ids are a plain string list with no flag.
        parcel.writeStringList(catalogUsersIds)
        when (catalogBannerIds) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // Same layout of flag, size and raw ints.
                parcel.writeInt(catalogBannerIds.size)
                catalogBannerIds.forEach { parcel.writeInt(it) }
            }
        }
        parcel.writeStringList(marketItemIds)
        when (abandonedCartIds) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(abandonedCartIds.size)
                // Written the same way as groupIds, so the reader can use the same readParcelable
                // loop.
                abandonedCartIds.forEach { parcel.writeParcelable(it, flags) }
            }
        }
        // Three string lists in a row, each self-delimited.
        parcel.writeStringList(groupCatalogItemIds)
        parcel.writeStringList(marketOrderIds)
        parcel.writeStringList(navigationTabIds)
        when (cityIds) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(cityIds.size)
                // Integer city ids use the flag, size and raw ints layout, unlike the string list
                // that follows.
                cityIds.forEach { parcel.writeInt(it) }
            }
        }
        parcel.writeStringList(classifiedsCityIds)
        parcel.writeStringList(textIds)
        // trackCode and hintId are nullable strings using writeString's null marker.
        parcel.writeString(trackCode)
        parcel.writeString(hintId)
        // Stored as a string list although the name reads singular.
        parcel.writeStringList(audioSignalCommonInfoId)
        when (groupsLikesIds) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(groupsLikesIds.size)
                // Same layout of flag, size and raw ints.
                groupsLikesIds.forEach { parcel.writeInt(it) }
            }
        }
        // These podcast, longread, owner, mini app and search string lists are written in a fixed
        // run that the reader mirrors one for one.
        parcel.writeStringList(podcastEpisodesIds)
        parcel.writeStringList(friendsLikedEpisodesIds)
        parcel.writeStringList(podcastSliderItemsIds)
        parcel.writeStringList(podcastItemsIds)
        parcel.writeStringList(longreadsIds)
        parcel.writeStringList(ownerIds)
        parcel.writeStringList(miniAppIds)
        parcel.writeStringList(searchSuggestionsIds)
        parcel.writeStringList(searchSpellcheckersIds)
        when (searchAuthorItems) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(searchAuthorItems.size)
                // Search author items use the flag, size, payloads layout.
                searchAuthorItems.forEach { it.writeToParcel(parcel, flags) }
            }
        }
        // Two string lists are written before the trailing enums.
        parcel.writeStringList(newsfeedItemIds)
        parcel.writeStringList(groupCollectionItemsIds)
        when (actionButtonColor) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // The enum writes its constant name after flag 1.
                actionButtonColor.writeToParcel(parcel, flags)
            }
        }
        when (counterColor) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // Same flag-then-name layout as actionButtonColor.
                counterColor.writeToParcel(parcel, flags)
            }
        }
        when (subtype) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // Same flag-then-name layout, read by the SubtypeDto CREATOR.
                subtype.writeToParcel(parcel, flags)
            }
        }
        // This is the last value in the stream, so any property appended here must also be read
        // after subsectionId.
        parcel.writeString(subsectionId)
    }
}
