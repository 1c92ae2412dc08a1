/*
 * Holds one wall-post attachment: Gson fills it from JSON by the SerializedName keys, with a
 * required type and a long list of optional payload fields that default to null. It also
 * implements Parcelable, where writeToParcel and CREATOR.createFromParcel must walk the fields in
 * exactly the same order, because a Parcel stores only values, not field names. Nullable fields
 * use one of two encodings: writeParcelable/readParcelable, which write the class name and handle
 * null themselves, or an int flag of 0 or 1 followed by the nested object's own writeToParcel
 * output, which the reader rebuilds through that type's CREATOR. The Boolean isNft uses a flag int
 * and then a value int.
 */
package com.vk.api.generated.wall.dto

import android.os.Parcel
import android.os.Parcelable

import com.vk.api.generated.apps.dto.AppsMiniAppAttachDto
import com.vk.api.generated.articles.dto.ArticlesArticleDto
import com.vk.api.generated.audio.dto.AudioArtistDto
import com.vk.api.generated.audio.dto.AudioAudioDto
import com.vk.api.generated.audio.dto.AudioCuratorDto
import com.vk.api.generated.audio.dto.AudioPlaylistDto
import com.vk.api.generated.base.dto.BaseLinkDto
import com.vk.api.generated.base.dto.BaseStickerDto
import com.vk.api.generated.docs.dto.DocsDocDto
import com.vk.api.generated.donut.dto.DonutDonutLinkAttachDto
import com.vk.api.generated.events.dto.EventsEventAttachDto
import com.vk.api.generated.groups.dto.GroupsGroupAttachDto
import com.vk.api.generated.market.dto.MarketMarketAlbumDto
import com.vk.api.generated.market.dto.MarketMarketItemDto
import com.vk.api.generated.narratives.dto.NarrativesNarrativeDto
import com.vk.api.generated.notes.dto.NotesNoteDto
import com.vk.api.generated.pages.dto.PagesWikipageFullDto
import com.vk.api.generated.photos.dto.PhotosPhotoAlbumDto
import com.vk.api.generated.photos.dto.PhotosPhotoDto
import com.vk.api.generated.photos.dto.PhotosWallListAttachDto
import com.vk.api.generated.polls.dto.PollsPollDto
import com.vk.api.generated.prettyCards.dto.PrettyCardsPrettyCardsDto
import com.vk.api.generated.situationalSuggests.dto.SituationalSuggestsThemeDto
import com.vk.api.generated.textlives.dto.TextlivesTextliveTextpostBlockDto
import com.vk.api.generated.video.dto.VideoVideoAlbumFullDto
import com.vk.api.generated.video.dto.VideoVideoFullDto

import com.google.gson.annotations.SerializedName

/**
 * Attachment-related fields
 */
data class WallWallpostAttachmentDto(

    @SerializedName("type")
    val type: WallWallpostAttachmentTypeDto,

    @SerializedName("access_key")
    val accessKey: String? = null,

    @SerializedName("album")
    val album: PhotosPhotoAlbumDto? = null,

    @SerializedName("app")
    val app: WallAppPostDto? = null,

    @SerializedName("audio")
    val audio: AudioAudioDto? = null,

    @SerializedName("doc")
    val doc: DocsDocDto? = null,

    @SerializedName("event")
    val event: EventsEventAttachDto? = null,

    @SerializedName("group")
    val group: GroupsGroupAttachDto? = null,

    @SerializedName("mini_app")
    val miniApp: AppsMiniAppAttachDto? = null,

    @SerializedName("graffiti")
    val graffiti: WallGraffitiDto? = null,

    @SerializedName("link")
    val link: BaseLinkDto? = null,

    @SerializedName("market")
    val market: MarketMarketItemDto? = null,

    @SerializedName("market_album")
    val marketAlbum: MarketMarketAlbumDto? = null,

    @SerializedName("narrative")
    val narrative: NarrativesNarrativeDto? = null,

    @SerializedName("note")
    val note: NotesNoteDto? = null,

    @SerializedName("page")
    val page: PagesWikipageFullDto? = null,

    @SerializedName("photo")
    val photo: PhotosPhotoDto? = null,

    @SerializedName("photos_list")
    val photosList: PhotosWallListAttachDto? = null,

    @SerializedName("poll")
    val poll: PollsPollDto? = null,

    @SerializedName("posted_photo")
    val postedPhoto: WallPostedPhotoDto? = null,

    @SerializedName("pretty_cards")
    val prettyCards: PrettyCardsPrettyCardsDto? = null,

    @SerializedName("video")
    val video: VideoVideoFullDto? = null,

    @SerializedName("video_playlist")
    val videoPlaylist: VideoVideoAlbumFullDto? = null,

    @SerializedName("situational_theme")
    val situationalTheme: SituationalSuggestsThemeDto? = null,

    @SerializedName("donut_link")
    val donutLink: DonutDonutLinkAttachDto? = null,

    @SerializedName("article")
    val article: ArticlesArticleDto? = null,

    @SerializedName("textlive")
    val textlive: TextlivesTextliveTextpostBlockDto? = null,

    @SerializedName("textpost")
    val textpost: TextlivesTextliveTextpostBlockDto? = null,

    @SerializedName("textpost_publish")
    val textpostPublish: TextlivesTextliveTextpostBlockDto? = null,

    @SerializedName("audio_playlist")
    val audioPlaylist: AudioPlaylistDto? = null,

    @SerializedName("sticker")
    val sticker: BaseStickerDto? = null,

    @SerializedName("podcast")
    val podcast: AudioAudioDto? = null,

    @SerializedName("curator")
    val curator: AudioCuratorDto? = null,

    @SerializedName("artist")
    val artist: AudioArtistDto? = null,

    @SerializedName("geo")
    val geo: WallGeoDto? = null,

    @SerializedName("style")
    val style: WallWallpostAttachmentStyleDto? = null,

    @SerializedName("compact")
    val compact: WallWallpostAttachmentCompactDto? = null,

    @SerializedName("meta")
    val meta: WallWallpostAttachmentMetaDto? = null,

    @SerializedName("is_nft")
    val isNft: Boolean? = null
) : Parcelable {
    // Returning 0 sets no content flags, such as the one for file descriptors, so the parcel is
    // treated as plain data.
    override fun describeContents(): Int = 0

    // Writes every field in declaration order. This sequence is the format that createFromParcel
    // reads back, so adding, removing or reordering a field here must be matched there, or every
    // later read lands on the wrong bytes.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable stores the concrete class name before the content. The reader resolves
        // that name with this class's classLoader and applies !!, so a mismatched stream that
        // yields null at this slot throws instead of building an object without a type.
        parcel.writeParcelable(type, flags)
        // writeString accepts null itself and readString returns it, so accessKey needs no
        // separate flag int.
        parcel.writeString(accessKey)
        // Flag encoding. A null album writes a single int 0 and nothing else, and the reader skips
        // the CREATOR call when it reads 0. A present album writes 1 followed by its fields.
        if (album == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested writeToParcel stores no class name, so the reader must rebuild this slot
            // with PhotosPhotoAlbumDto.CREATOR specifically.
            album.writeToParcel(parcel, flags)
        }
        // Same 0/1 flag scheme for app, read back with WallAppPostDto.CREATOR.
        if (app == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            app.writeToParcel(parcel, flags)
        }
        // audio switches to writeParcelable with no flag int. A null value is recorded inside that
        // call, and the reader uses readParcelable at the matching position.
        parcel.writeParcelable(audio, flags)
        // From here on each field keeps its own encoding. A flag-encoded field read with
        // readParcelable, or the reverse, would misread the rest of the parcel.
        if (doc == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            doc.writeToParcel(parcel, flags)
        }
        if (event == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            event.writeToParcel(parcel, flags)
        }
        if (group == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            group.writeToParcel(parcel, flags)
        }
        if (miniApp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            miniApp.writeToParcel(parcel, flags)
        }
        if (graffiti == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            graffiti.writeToParcel(parcel, flags)
        }
        // link and market are written back-to-back with writeParcelable, and the reader uses
        // readParcelable for both in the same order.
        parcel.writeParcelable(link, flags)
        parcel.writeParcelable(market, flags)
        if (marketAlbum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            marketAlbum.writeToParcel(parcel, flags)
        }
        if (narrative == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            narrative.writeToParcel(parcel, flags)
        }
        if (note == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            note.writeToParcel(parcel, flags)
        }
        // page and photo both go through writeParcelable. Their class names are stored in the
        // stream and resolved on read.
        parcel.writeParcelable(page, flags)
        parcel.writeParcelable(photo, flags)
        if (photosList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            photosList.writeToParcel(parcel, flags)
        }
        // poll uses writeParcelable between two flag-encoded fields, so its position relative to
        // photosList and postedPhoto must be preserved.
        parcel.writeParcelable(poll, flags)
        if (postedPhoto == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            postedPhoto.writeToParcel(parcel, flags)
        }
        if (prettyCards == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            prettyCards.writeToParcel(parcel, flags)
        }
        // video uses writeParcelable, while videoPlaylist right after it uses the flag scheme.
        parcel.writeParcelable(video, flags)
        if (videoPlaylist == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            videoPlaylist.writeToParcel(parcel, flags)
        }
        if (situationalTheme == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            situationalTheme.writeToParcel(parcel, flags)
        }
        if (donutLink == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            donutLink.writeToParcel(parcel, flags)
        }
        // textlive, textpost and textpostPublish share one type. Swapping their order on only one
        // side would not fail, but would silently exchange their values.
        parcel.writeParcelable(article, flags)
        parcel.writeParcelable(textlive, flags)
        parcel.writeParcelable(textpost, flags)
        parcel.writeParcelable(textpostPublish, flags)
        // audioPlaylist is written with writeParcelable and read with readParcelable at the same
        // position.
        parcel.writeParcelable(audioPlaylist, flags)
        if (sticker == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sticker.writeToParcel(parcel, flags)
        }
        // podcast has the same type as audio but its own slot here. The reader fills each one
        // strictly by position.
        parcel.writeParcelable(podcast, flags)
        // The curator flag block sits between podcast and artist, and the reader uses
        // AudioCuratorDto.CREATOR at the same point.
        if (curator == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            curator.writeToParcel(parcel, flags)
        }
        parcel.writeParcelable(artist, flags)
        // geo, style, compact and meta all use the flag scheme in this order. Each must be rebuilt
        // with its own type's CREATOR.
        if (geo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            geo.writeToParcel(parcel, flags)
        }
        if (style == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            style.writeToParcel(parcel, flags)
        }
        if (compact == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            compact.writeToParcel(parcel, flags)
        }
        if (meta == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            meta.writeToParcel(parcel, flags)
        }
        // A nullable Boolean takes two ints: null writes 0, true writes 1 then 1, and false writes
        // 1 then 0. The reader maps the second int through != 0, so any nonzero value reads back
        // as true.
        if (isNft == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNft) 1 else 0)
        }
    }

    // Holds the CREATOR that Android uses to rebuild instances from a Parcel.
    companion object {
        /**
         * Android looks up a static field named CREATOR by reflection. JvmField exposes it as that
         * static field rather than as a companion getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WallWallpostAttachmentDto> = object : Parcelable.Creator<WallWallpostAttachmentDto> {
            // Kotlin evaluates named arguments in the order they are written, not in constructor
            // parameter order. So the listing order below is the actual read order and must mirror
            // writeToParcel. For example, album's flag int is consumed only after type and
            // accessKey have been read.
            override fun createFromParcel(parcel: Parcel) = WallWallpostAttachmentDto(
                type = parcel.readParcelable(WallWallpostAttachmentDto::class.java.classLoader)!!,
                accessKey = parcel.readString(),
                album = if (parcel.readInt() == 0) null else PhotosPhotoAlbumDto.CREATOR.createFromParcel(parcel),
                app = if (parcel.readInt() == 0) null else WallAppPostDto.CREATOR.createFromParcel(parcel),
                audio = parcel.readParcelable(WallWallpostAttachmentDto::class.java.classLoader),
                doc = if (parcel.readInt() == 0) null else DocsDocDto.CREATOR.createFromParcel(parcel),
                event = if (parcel.readInt() == 0) null else EventsEventAttachDto.CREATOR.createFromParcel(parcel),
                group = if (parcel.readInt() == 0) null else GroupsGroupAttachDto.CREATOR.createFromParcel(parcel),
                miniApp = if (parcel.readInt() == 0) null else AppsMiniAppAttachDto.CREATOR.createFromParcel(parcel),
                graffiti = if (parcel.readInt() == 0) null else WallGraffitiDto.CREATOR.createFromParcel(parcel),
                link = parcel.readParcelable(WallWallpostAttachmentDto::class.java.classLoader),
                market = parcel.readParcelable(WallWallpostAttachmentDto::class.java.classLoader),
                marketAlbum = if (parcel.readInt() == 0) null else MarketMarketAlbumDto.CREATOR.createFromParcel(parcel),
                narrative = if (parcel.readInt() == 0) null else NarrativesNarrativeDto.CREATOR.createFromParcel(parcel),
                note = if (parcel.readInt() == 0) null else NotesNoteDto.CREATOR.createFromParcel(parcel),
                page = parcel.readParcelable(WallWallpostAttachmentDto::class.java.classLoader),
                photo = parcel.readParcelable(WallWallpostAttachmentDto::class.java.classLoader),
                photosList = if (parcel.readInt() == 0) null else PhotosWallListAttachDto.CREATOR.createFromParcel(parcel),
                poll = parcel.readParcelable(WallWallpostAttachmentDto::class.java.classLoader),
                postedPhoto = if (parcel.readInt() == 0) null else WallPostedPhotoDto.CREATOR.createFromParcel(parcel),
                prettyCards = if (parcel.readInt() == 0) null else PrettyCardsPrettyCardsDto.CREATOR.createFromParcel(parcel),
                video = parcel.readParcelable(WallWallpostAttachmentDto::class.java.classLoader),
                videoPlaylist = if (parcel.readInt() == 0) null else VideoVideoAlbumFullDto.CREATOR.createFromParcel(parcel),
                situationalTheme = if (parcel.readInt() == 0) null else SituationalSuggestsThemeDto.CREATOR.createFromParcel(parcel),
                donutLink = if (parcel.readInt() == 0) null else DonutDonutLinkAttachDto.CREATOR.createFromParcel(parcel),
                article = parcel.readParcelable(WallWallpostAttachmentDto::class.java.classLoader),
                textlive = parcel.readParcelable(WallWallpostAttachmentDto::class.java.classLoader),
                textpost = parcel.readParcelable(WallWallpostAttachmentDto::class.java.classLoader),
                textpostPublish = parcel.readParcelable(WallWallpostAttachmentDto::class.java.classLoader),
                audioPlaylist = parcel.readParcelable(WallWallpostAttachmentDto::class.java.classLoader),
                sticker = if (parcel.readInt() == 0) null else BaseStickerDto.CREATOR.createFromParcel(parcel),
                podcast = parcel.readParcelable(WallWallpostAttachmentDto::class.java.classLoader),
                curator = if (parcel.readInt() == 0) null else AudioCuratorDto.CREATOR.createFromParcel(parcel),
                artist = parcel.readParcelable(WallWallpostAttachmentDto::class.java.classLoader),
                geo = if (parcel.readInt() == 0) null else WallGeoDto.CREATOR.createFromParcel(parcel),
                style = if (parcel.readInt() == 0) null else WallWallpostAttachmentStyleDto.CREATOR.createFromParcel(parcel),
                compact = if (parcel.readInt() == 0) null else WallWallpostAttachmentCompactDto.CREATOR.createFromParcel(parcel),
                meta = if (parcel.readInt() == 0) null else WallWallpostAttachmentMetaDto.CREATOR.createFromParcel(parcel),
                isNft = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )

            // Creates an array of the requested size with every slot null. The Parcel machinery
            // fills it when it reads a typed array.
            override fun newArray(size: Int): Array<WallWallpostAttachmentDto?> = arrayOfNulls(size)
        }
    }
}
