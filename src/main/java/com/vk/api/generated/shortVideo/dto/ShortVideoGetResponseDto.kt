/*
 * Holds a short-video feed response: a required feed plus optional lists of related profiles,
 * groups, market items, places, masks, effects, audios, compilations and external owners, with
 * JSON keys mapped through Gson annotations. It is Parcelable: writeToParcel lays out the feed and
 * then each list in a fixed order, and CREATOR.createFromParcel reads them back in exactly that
 * order, so any change to one side must be matched on the other.
 */
package com.vk.api.generated.shortVideo.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.market.dto.MarketMarketItemDto
import com.vk.api.generated.masks.dto.MasksEffectDto
import com.vk.api.generated.masks.dto.MasksMaskDto
import com.vk.api.generated.places.dto.PlacesPlaceDto
import com.vk.api.generated.users.dto.UsersUserFullDto

/**
 * Only feed is non-null; the other lists default to null, and parceling keeps a null list distinct
 * from an empty one.
 */
data class ShortVideoGetResponseDto(
    @SerializedName("feed")
    val feed: ShortVideoGetFeedDto,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null,
    @SerializedName("market_items")
    val marketItems: List<MarketMarketItemDto>? = null,
    @SerializedName("places")
    val places: List<PlacesPlaceDto>? = null,
    @SerializedName("masks")
    val masks: List<MasksMaskDto>? = null,
    @SerializedName("effects")
    val effects: List<MasksEffectDto>? = null,
    @SerializedName("audios")
    val audios: List<ShortVideoAudioDto>? = null,
    @SerializedName("compilations")
    val compilations: List<ShortVideoCompilationInfoDto>? = null,
    @SerializedName("external_owners")
    val externalOwners: List<ShortVideoExternalOwnerDto>? = null
) : Parcelable {
    /**
     * Writes fields in declaration order. Eight lists use writeParcelable, which records each
     * item's class so readParcelable can find its creator. externalOwners instead calls each
     * item's own writeToParcel, so those items carry no class header.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // The feed is written inline with no class header and no null flag, which is why it must
        // be non-null and is read back directly through ShortVideoGetFeedDto.CREATOR.
        feed.writeToParcel(parcel, flags)
        // Each optional list is preceded by a presence flag: 0 for null, 1 followed by size and items
        if (profiles != null) {
            // Example: two profiles produce the ints 1 and 2 followed by two parcelable records,
            // while an empty list produces 1 and 0 and reads back as an empty list rather than
            // null.
            parcel.writeInt(1)
            parcel.writeInt(profiles.size)
            profiles.forEach { parcel.writeParcelable(it, flags) }
        } else {
            parcel.writeInt(0)
        }
        if (groups != null) {
            parcel.writeInt(1)
            parcel.writeInt(groups.size)
            groups.forEach { parcel.writeParcelable(it, flags) }
        } else {
            parcel.writeInt(0)
        }
        if (marketItems != null) {
            parcel.writeInt(1)
            parcel.writeInt(marketItems.size)
            marketItems.forEach { parcel.writeParcelable(it, flags) }
        } else {
            parcel.writeInt(0)
        }
        if (places != null) {
            parcel.writeInt(1)
            parcel.writeInt(places.size)
            places.forEach { parcel.writeParcelable(it, flags) }
        } else {
            parcel.writeInt(0)
        }
        if (masks != null) {
            parcel.writeInt(1)
            parcel.writeInt(masks.size)
            masks.forEach { parcel.writeParcelable(it, flags) }
        } else {
            parcel.writeInt(0)
        }
        if (effects != null) {
            parcel.writeInt(1)
            parcel.writeInt(effects.size)
            effects.forEach { parcel.writeParcelable(it, flags) }
        } else {
            parcel.writeInt(0)
        }
        if (audios != null) {
            parcel.writeInt(1)
            parcel.writeInt(audios.size)
            audios.forEach { parcel.writeParcelable(it, flags) }
        } else {
            parcel.writeInt(0)
        }
        if (compilations != null) {
            parcel.writeInt(1)
            parcel.writeInt(compilations.size)
            compilations.forEach { parcel.writeParcelable(it, flags) }
        } else {
            parcel.writeInt(0)
        }
        if (externalOwners != null) {
            parcel.writeInt(1)
            parcel.writeInt(externalOwners.size)
            // Writing these items directly matches the reader's use of
            // ShortVideoExternalOwnerDto.CREATOR; switching only one side to writeParcelable would
            // shift every later read out of place.
            externalOwners.forEach { it.writeToParcel(parcel, flags) }
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Zero reports that the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ShortVideoGetResponseDto> =
                object : Parcelable.Creator<ShortVideoGetResponseDto> {
            // Reads the feed, then an int flag for each list: 0 yields null, and any other value
            // is followed by a count and that many items. The !! makes a null item read throw
            // instead of entering a non-null list.
            override fun createFromParcel(parcel: Parcel): ShortVideoGetResponseDto =
                    ShortVideoGetResponseDto(
                feed = ShortVideoGetFeedDto.CREATOR.createFromParcel(parcel),
                profiles = parcel.readInt().let{ flag ->
                    if (flag == 0) {
                         // Each item is resolved through this class's class loader, which must be
                         // able to load the item class named in the parcel.
                         null } else
                { (0 until parcel.readInt()).map { parcel.readParcelable<UsersUserFullDto>(ShortVideoGetResponseDto::class.java.classLoader)!! }  } },
                groups = parcel.readInt().let{ flag ->
                    if (flag == 0) {
                         null } else
                { (0 until parcel.readInt()).map { parcel.readParcelable<GroupsGroupFullDto>(ShortVideoGetResponseDto::class.java.classLoader)!! }  } },
                marketItems = parcel.readInt().let{ flag ->
                    if (flag == 0) {
                         null } else
                { (0 until parcel.readInt()).map { parcel.readParcelable<MarketMarketItemDto>(ShortVideoGetResponseDto::class.java.classLoader)!! }  } },
                places = parcel.readInt().let{ flag ->
                    if (flag == 0) {
                         null } else
                { (0 until parcel.readInt()).map { parcel.readParcelable<PlacesPlaceDto>(ShortVideoGetResponseDto::class.java.classLoader)!! }  } },
                masks = parcel.readInt().let{ flag ->
                    if (flag == 0) {
                         null } else
                { (0 until parcel.readInt()).map { parcel.readParcelable<MasksMaskDto>(ShortVideoGetResponseDto::class.java.classLoader)!! }  } },
                effects = parcel.readInt().let{ flag ->
                    if (flag == 0) {
                         null } else
                { (0 until parcel.readInt()).map { parcel.readParcelable<MasksEffectDto>(ShortVideoGetResponseDto::class.java.classLoader)!! }  } },
                audios = parcel.readInt().let{ flag ->
                    if (flag == 0) {
                         null } else
                { (0 until parcel.readInt()).map { parcel.readParcelable<ShortVideoAudioDto>(ShortVideoGetResponseDto::class.java.classLoader)!! }  } },
                compilations = parcel.readInt().let{ flag ->
                    if (flag == 0) {
                         null } else
                { (0 until parcel.readInt()).map { parcel.readParcelable<ShortVideoCompilationInfoDto>(ShortVideoGetResponseDto::class.java.classLoader)!! }  } },
                externalOwners = parcel.readInt().let{ flag ->
                    if (flag == 0) {
                         // External owners are read without class headers, mirroring how
                         // writeToParcel wrote them.
                         null } else
                { (0 until parcel.readInt()).map { ShortVideoExternalOwnerDto.CREATOR.createFromParcel(parcel) }  } }
            )

            // The framework uses this to allocate typed arrays, whose entries start as null.
            override fun newArray(size: Int): Array<ShortVideoGetResponseDto?> = arrayOfNulls(size)
        }
    }
}
