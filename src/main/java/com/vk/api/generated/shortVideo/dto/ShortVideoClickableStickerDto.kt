/*
 * Models a clickable sticker placed on a short video, as read from JSON through Gson's
 * @SerializedName keys and as passed between Android components through Parcelable. Gson fills the
 * constructor properties by key. writeToParcel flattens every property in one fixed order, and
 * CREATOR.createFromParcel reads them back in that same order to rebuild the object. Nullable
 * numbers, booleans and nested DTOs are each preceded by an int flag, 0 for absent and 1 for
 * present, while strings and UserId values are written without a flag. The three nested enums
 * parcel themselves by constant name, and several extra read-only properties expose existing
 * fields under other names.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable

import com.vk.api.generated.apps.dto.AppsAppMinDto
import com.vk.api.generated.audio.dto.AudioAudioDto
import com.vk.api.generated.audio.dto.AudioPlaylistDto
import com.vk.api.generated.base.dto.BaseLinkDto
import com.vk.api.generated.market.dto.MarketMarketItemDto
import com.vk.api.generated.media.dto.MediaPopupDto
import com.vk.api.generated.places.dto.PlacesPlaceDto
import com.vk.api.generated.polls.dto.PollsPollDto
import com.vk.api.generated.stickers.dto.StickersStickerPrirozoDto
import com.vk.api.generated.stories.dto.StoriesClickableAreaDto
import com.vk.dto.common.id.UserId

import com.google.gson.annotations.SerializedName

/**
 * Only clickableArea, id and type are declared non-nullable; every other property may be absent.
 * The private properties (placeInfo, subtype, questionDefaultPrivate, appContext,
 * isBroadcastNotifyAllowed) are not readable from outside, but they still take part in JSON
 * mapping, equality and parceling like the rest.
 */
public data class ShortVideoClickableStickerDto(
    @SerializedName("clickable_area")
    val clickableArea: List<StoriesClickableAreaDto>,
    @SerializedName("id")
    val id: Int,
    @SerializedName("type")
    val type: TypeDto,
    @SerializedName("start_time")
    val startTime: Int?,
    @SerializedName("duration")
    val duration: Int?,
    @SerializedName("place_info")
    private val placeInfo: PlacesPlaceDto?,
    @SerializedName("hashtag")
    val hashtag: String?,
    @SerializedName("link_object")
    val linkObject: BaseLinkDto?,
    @SerializedName("mention")
    val mention: String?,
    @SerializedName("tooltip_text")
    val tooltipText: String?,
    @SerializedName("owner_id")
    val ownerId: UserId?,
    @SerializedName("story_id")
    val storyId: Int?,
    @SerializedName("clip_id")
    val clipId: Int?,
    @SerializedName("question")
    val question: String?,
    @SerializedName("question_button")
    val questionButton: String?,
    @SerializedName("place_id")
    val placeId: Int?,
    @SerializedName("market_item")
    val marketItem: MarketMarketItemDto?,
    @SerializedName("audio")
    val audio: AudioAudioDto?,
    @SerializedName("audio_restrictions")
    val audioRestrictions: MediaPopupDto?,
    @SerializedName("audio_start_time")
    val audioStartTime: Int?,
    @SerializedName("playlist")
    val playlist: AudioPlaylistDto?,
    @SerializedName("style")
    val style: StyleDto?,
    @SerializedName("subtype")
    private val subtype: SubtypeDto?,
    @SerializedName("post_owner_id")
    val postOwnerId: UserId?,
    @SerializedName("question_default_private")
    private val questionDefaultPrivate: Boolean?,
    @SerializedName("post_id")
    val postId: Int?,
    @SerializedName("poll")
    val poll: PollsPollDto?,
    @SerializedName("color")
    val color: String?,
    @SerializedName("sticker_id")
    val stickerId: Int?,
    @SerializedName("sticker_pack_id")
    val stickerPackId: Int?,
    @SerializedName("prirozo")
    val prirozo: StickersStickerPrirozoDto?,
    @SerializedName("app")
    val app: AppsAppMinDto?,
    @SerializedName("app_context")
    private val appContext: String?,
    @SerializedName("has_new_interactions")
    val hasNewInteractions: Boolean?,
    @SerializedName("is_broadcast_notify_allowed")
    private val isBroadcastNotifyAllowed: Boolean?,
    @SerializedName("situational_theme_id")
    val situationalThemeId: Int?,
    @SerializedName("situational_app_url")
    val situationalAppUrl: String?
) : Parcelable {
    // Returns postOwnerId, not ownerId; the class keeps the two as separate fields, and callers of
    // this property see only the post owner.
    public val idOrNull: UserId?
        get() = postOwnerId

    // Returns postId unchanged, so it is null exactly when postId is null.
    public val animalDefaultTypeOrNull: Int?
        get() = postId

    // Returns hashtag unchanged.
    public val areaItemTypeOrNull: String?
        get() = hashtag

    // Returns the same AudioAudioDto instance held in audio.
    public val append: AudioAudioDto?
        get() = audio

    // Returns question unchanged.
    public val date: String?
        get() = question

    // Returns questionButton unchanged.
    public val shown: String?
        get() = questionButton

    // Returns color as the raw string, with no parsing.
    public val textColor: String?
        get() = color

    // Returns hasNewInteractions, keeping its three states: true, false or null.
    public val hasNew: Boolean?
        get() = hasNewInteractions

    // Returns situationalAppUrl unchanged.
    public val title: String?
        get() = situationalAppUrl

    // Returns situationalThemeId unchanged.
    public val animalTypeIdOrNull: Int?
        get() = situationalThemeId

    // Zero reports that the parceled data carries no special objects such as file descriptors.
    override fun describeContents(): Int = 0

    // The write order here is the wire format. createFromParcel must read the same fields in the
    // same order, so adding, removing or reordering a property means changing both methods
    // together. For example, startTime = 15 is written as the ints 1 and 15, and startTime = null
    // as the single int 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size is written first so the reader knows how many elements follow; an empty list
        // writes only the 0.
        parcel.writeInt(clickableArea.size)
        clickableArea.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(id)
        // The type is non-null, so no presence flag is written; the enum writes its constant name.
        type.writeToParcel(parcel, flags)
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(startTime)
        }
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        }
        // Nested DTOs use the same flag scheme as numbers: on a 1 flag the reader hands the parcel
        // to the DTO's own CREATOR.
        if (placeInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            placeInfo.writeToParcel(parcel, flags)
        }
        // Parcel.writeString can encode null on its own, so strings need no separate presence
        // flag.
        parcel.writeString(hashtag)
        if (linkObject == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            linkObject.writeToParcel(parcel, flags)
        }
        parcel.writeString(mention)
        parcel.writeString(tooltipText)
        // writeParcelable records the object's class together with its contents, or a null marker.
        // This is why the reader must supply a class loader to resolve UserId.
        parcel.writeParcelable(ownerId, flags)
        if (storyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(storyId)
        }
        if (clipId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(clipId)
        }
        parcel.writeString(question)
        parcel.writeString(questionButton)
        if (placeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(placeId)
        }
        if (marketItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            marketItem.writeToParcel(parcel, flags)
        }
        if (audio == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            audio.writeToParcel(parcel, flags)
        }
        if (audioRestrictions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            audioRestrictions.writeToParcel(parcel, flags)
        }
        if (audioStartTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(audioStartTime)
        }
        if (playlist == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            playlist.writeToParcel(parcel, flags)
        }
        if (style == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            style.writeToParcel(parcel, flags)
        }
        if (subtype == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            subtype.writeToParcel(parcel, flags)
        }
        parcel.writeParcelable(postOwnerId, flags)
        if (questionDefaultPrivate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean takes two ints: true is 1,1, false is 1,0 and null is a single 0, so all
            // three states survive the round trip.
            parcel.writeInt(if (questionDefaultPrivate == true) {
                1
            } else {
                0
            })
        }
        if (postId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(postId)
        }
        if (poll == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            poll.writeToParcel(parcel, flags)
        }
        parcel.writeString(color)
        if (stickerId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stickerId)
        }
        if (stickerPackId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stickerPackId)
        }
        if (prirozo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            prirozo.writeToParcel(parcel, flags)
        }
        if (app == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            app.writeToParcel(parcel, flags)
        }
        // appContext is private, yet it is still written so that the copy rebuilt from the parcel
        // keeps it.
        parcel.writeString(appContext)
        if (hasNewInteractions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Same two-int Boolean encoding as questionDefaultPrivate above.
            parcel.writeInt(if (hasNewInteractions == true) {
                1
            } else {
                0
            })
        }
        if (isBroadcastNotifyAllowed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isBroadcastNotifyAllowed == true) {
                1
            } else {
                0
            })
        }
        if (situationalThemeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(situationalThemeId)
        }
        // This is the last field written; anything appended after it must also be read last in
        // createFromParcel.
        parcel.writeString(situationalAppUrl)
    }

    // Gson maps the JSON string to a constant through each @SerializedName. The value property
    // holds the same string but is private, so outside code sees only the constant.
    public enum class TypeDto(
        private val `value`: String
    ) : Parcelable {
        @SerializedName("hashtag")
        HASHTAG("hashtag"),
        @SerializedName("mention")
        MENTION("mention"),
        @SerializedName("link")
        LINK("link"),
        @SerializedName("question")
        QUESTION("question"),
        @SerializedName("place")
        PLACE("place"),
        @SerializedName("market_item")
        MARKET_ITEM("market_item"),
        @SerializedName("music")
        MUSIC("music"),
        @SerializedName("story_reply")
        STORY_REPLY("story_reply"),
        @SerializedName("owner")
        OWNER("owner"),
        @SerializedName("post")
        POST("post"),
        @SerializedName("poll")
        POLL("poll"),
        @SerializedName("sticker")
        STICKER("sticker"),
        @SerializedName("app")
        APP("app"),
        @SerializedName("situational_theme")
        SITUATIONAL_THEME("situational_theme"),
        @SerializedName("playlist")
        PLAYLIST("playlist"),
        @SerializedName("clip")
        CLIP("clip"),
        ;

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The Kotlin constant name is written, for example MARKET_ITEM, not the JSON string
            // market_item. This is because the reader restores the constant with valueOf, which
            // matches on name.
            parcel.writeString(name)
        }

        public companion object CREATOR : Parcelable.Creator<TypeDto> {
            /**
             * readString()!! throws if a null string was read, and valueOf throws
             * IllegalArgumentException if the name matches no constant. This happens, for example,
             * when a constant is renamed between the write and the read.
             */
            override fun createFromParcel(parcel: Parcel) = TypeDto.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
        }
    }

    // Unlike the other two enums, value is public here, so callers can get the JSON string, for
    // example blue_gradient for BLUE_GRADIENT.
    public enum class StyleDto(
        val `value`: String
    ) : Parcelable {
        @SerializedName("transparent")
        TRANSPARENT("transparent"),
        @SerializedName("blue_gradient")
        BLUE_GRADIENT("blue_gradient"),
        @SerializedName("red_gradient")
        RED_GRADIENT("red_gradient"),
        @SerializedName("underline")
        UNDERLINE("underline"),
        @SerializedName("blue")
        BLUE("blue"),
        @SerializedName("green")
        GREEN("green"),
        @SerializedName("white")
        WHITE("white"),
        @SerializedName("question_reply")
        QUESTION_REPLY("question_reply"),
        @SerializedName("light")
        LIGHT("light"),
        @SerializedName("impressive")
        IMPRESSIVE("impressive"),
        ;

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        public companion object CREATOR : Parcelable.Creator<StyleDto> {
            /**
             * Same name-based restore as TypeDto, with the same exceptions on a null or unknown
             * name.
             */
            override fun createFromParcel(parcel: Parcel) = StyleDto.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<StyleDto?> = arrayOfNulls(size)
        }
    }

    // Only two subtypes are defined. The property that holds one is private and nullable, and it
    // is parceled with a presence flag like the other optional fields.
    public enum class SubtypeDto(
        private val `value`: String
    ) : Parcelable {
        @SerializedName("market_item")
        MARKET_ITEM("market_item"),
        @SerializedName("aliexpress_product")
        ALIEXPRESS_PRODUCT("aliexpress_product"),
        ;

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        public companion object CREATOR : Parcelable.Creator<SubtypeDto> {
            /**
             * Restores the constant by name with valueOf, so the stored string must be one of the
             * two constant names.
             */
            override fun createFromParcel(parcel: Parcel) = SubtypeDto.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<SubtypeDto?> = arrayOfNulls(size)
        }
    }

    // Android looks up a static field named CREATOR to rebuild a Parcelable, and a companion
    // object named CREATOR supplies it.
    public companion object CREATOR : Parcelable.Creator<ShortVideoClickableStickerDto> {
        override fun createFromParcel(parcel: Parcel): ShortVideoClickableStickerDto {
            // Reads the element count that writeToParcel put first. The count is also used as the
            // initial capacity; a negative count would make the ArrayList constructor throw.
            val list0 = parcel.readInt()
            val clickableArea = ArrayList<StoriesClickableAreaDto>(list0)
            repeat(list0) {
                clickableArea.add(StoriesClickableAreaDto.CREATOR.createFromParcel(parcel))
            }
            // Kotlin evaluates named arguments in the order they appear at the call site, so the
            // reads below happen top to bottom. That order must stay aligned with the writes in
            // writeToParcel.
            return ShortVideoClickableStickerDto(
                clickableArea = clickableArea,
                id = parcel.readInt(),
                type = TypeDto.CREATOR.createFromParcel(parcel),
                startTime = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                duration = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                placeInfo = if (parcel.readInt() == 0) {
                    null
                } else {
                    PlacesPlaceDto.CREATOR.createFromParcel(parcel)
                },
                hashtag = parcel.readString(),
                linkObject = if (parcel.readInt() == 0) {
                    null
                } else {
                    BaseLinkDto.CREATOR.createFromParcel(parcel)
                },
                mention = parcel.readString(),
                tooltipText = parcel.readString(),
                ownerId = parcel.readParcelable(ShortVideoClickableStickerDto::class.java.classLoader),
                storyId = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                clipId = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                question = parcel.readString(),
                questionButton = parcel.readString(),
                placeId = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                marketItem = if (parcel.readInt() == 0) {
                    null
                } else {
                    MarketMarketItemDto.CREATOR.createFromParcel(parcel)
                },
                audio = if (parcel.readInt() == 0) {
                    null
                } else {
                    AudioAudioDto.CREATOR.createFromParcel(parcel)
                },
                audioRestrictions = if (parcel.readInt() == 0) {
                    null
                } else {
                    MediaPopupDto.CREATOR.createFromParcel(parcel)
                },
                audioStartTime = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                playlist = if (parcel.readInt() == 0) {
                    null
                } else {
                    AudioPlaylistDto.CREATOR.createFromParcel(parcel)
                },
                style = if (parcel.readInt() == 0) {
                    null
                } else {
                    StyleDto.CREATOR.createFromParcel(parcel)
                },
                subtype = if (parcel.readInt() == 0) {
                    null
                } else {
                    SubtypeDto.CREATOR.createFromParcel(parcel)
                },
                postOwnerId = parcel.readParcelable(ShortVideoClickableStickerDto::class.java.classLoader),
                questionDefaultPrivate = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Any nonzero second int becomes true, matching the 1 or 0 written for true or
                    // false.
                    parcel.readInt() != 0
                },
                postId = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                poll = if (parcel.readInt() == 0) {
                    null
                } else {
                    PollsPollDto.CREATOR.createFromParcel(parcel)
                },
                color = parcel.readString(),
                stickerId = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                stickerPackId = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                prirozo = if (parcel.readInt() == 0) {
                    null
                } else {
                    StickersStickerPrirozoDto.CREATOR.createFromParcel(parcel)
                },
                app = if (parcel.readInt() == 0) {
                    null
                } else {
                    AppsAppMinDto.CREATOR.createFromParcel(parcel)
                },
                appContext = parcel.readString(),
                hasNewInteractions = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Same decoding as questionDefaultPrivate: flag 0 gives null, otherwise the
                    // second int decides true or false.
                    parcel.readInt() != 0
                },
                isBroadcastNotifyAllowed = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                },
                situationalThemeId = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                situationalAppUrl = parcel.readString()
            )
        }

        /**
         * Returns an array of nulls of the requested size, as the Parcelable.Creator contract
         * expects for typed arrays.
         */
        override fun newArray(size: Int): Array<ShortVideoClickableStickerDto?> = arrayOfNulls(size)
    }
}
