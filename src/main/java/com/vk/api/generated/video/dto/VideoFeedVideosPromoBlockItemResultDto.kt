/*
 * Holds one promoted video feed entry, mapped from JSON field names by Gson, and carries it
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * and CREATOR.createFromParcel reads them back in exactly that order, so a change to one side must
 * be mirrored on the other. Each of the two optional lists is preceded by an int flag: 0 for null,
 * or 1 followed by the element count and then the elements.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.dto.common.id.UserId
import com.google.gson.annotations.SerializedName

/**
 * item, sourceId and date are non-null and are always written, while profiles and groups may be
 * null and are encoded behind a presence flag.
 */
data class VideoFeedVideosPromoBlockItemResultDto(
    @SerializedName("item")
    private val item: VideoVideoFullDto,
    @SerializedName("source_id")
    private val sourceId: UserId,
    @SerializedName("date")
    private val date: Int,
    @SerializedName("profiles")
    private val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    private val groups: List<GroupsGroupDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(item, flags)
        parcel.writeParcelable(sourceId, flags)
        parcel.writeInt(date)
        // Example: two profiles produce the ints 1 and 2, then two parcelables; a null list
        // produces only the int 0, and the reader checks it before reading any count.
        profiles?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                parcel.writeParcelable(it, flags)
            }
        } ?: parcel.writeInt(0)
        groups?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                parcel.writeParcelable(it, flags)
            }
        } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoFeedVideosPromoBlockItemResultDto> =
                object : Parcelable.Creator<VideoFeedVideosPromoBlockItemResultDto> {
                    override fun createFromParcel(parcel: Parcel): VideoFeedVideosPromoBlockItemResultDto {
                        val classLoader = VideoFeedVideosPromoBlockItemResultDto::class.java.classLoader
                        // The !! makes reading throw if the parcel holds null here, which keeps
                        // item and sourceId non-null as the constructor requires.
                        val item = parcel.readParcelable<VideoVideoFullDto>(classLoader)!!
                        val sourceId = parcel.readParcelable<UserId>(classLoader)!!
                        val date = parcel.readInt()
                        // Only 0 means null; any other flag value is treated as present, so a
                        // count must follow it.
                        val profilesResult = parcel.readInt()
                        val profiles = if (profilesResult == 0) {
                            null
                        } else {
                            val listSize = parcel.readInt()
                            // The capacity is preset from the written count, so the list holds
                            // exactly listSize entries after the loop.
                            val list = ArrayList<UsersUserFullDto>(listSize)
                            for (i in 0 until listSize) {
                                val result = parcel.readParcelable<UsersUserFullDto>(classLoader)!!
                                list.add(result)
                            }
                            list
                        }
                        // The groups block is read only after the whole profiles block is
                        // consumed, which matches the write order; swapping them would misread the
                        // ints.
                        val groupsResult = parcel.readInt()
                        val groups = if (groupsResult == 0) {
                            null
                        } else {
                            val listSize = parcel.readInt()
                            val list = ArrayList<GroupsGroupDto>(listSize)
                            for (i in 0 until listSize) {
                                val result = parcel.readParcelable<GroupsGroupDto>(classLoader)!!
                                list.add(result)
                            }
                            list
                        }
                        return VideoFeedVideosPromoBlockItemResultDto(item, sourceId, date, profiles, groups)
                    }

                    override fun newArray(size: Int): Array<VideoFeedVideosPromoBlockItemResultDto?> =
                            arrayOfNulls(size)
                }
    }
}
