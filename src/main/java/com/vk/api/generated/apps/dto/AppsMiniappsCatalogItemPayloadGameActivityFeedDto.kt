/*
 * Holds an app id, its activity items, an optional banner image and an optional friend count,
 * filled by Gson and passed as a Parcelable. The two optional fields are encoded in different
 * ways. The banner goes through writeParcelable, which records its class so that readParcelable
 * can find it with this class's loader. The count is written as a 0/1 flag followed by the value.
 * The creator reads the fields back in the order they were written.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsBaseImageContainerDto
import com.google.gson.annotations.SerializedName

data class AppsMiniappsCatalogItemPayloadGameActivityFeedDto(
    @SerializedName("app_id")
    private val appId: Int,
    @SerializedName("items")
    private val items: List<AppsActivityItemDto>,
    @SerializedName("banner")
    private val banner: ExploreWidgetsBaseImageContainerDto? = null,
    @SerializedName("friends_count")
    private val friendsCount: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(appId)
        // The size goes first so that the creator's repeat(readInt()) knows how many items to
        // read; two items write 2 and then both item bodies.
        writeInt(items.size)
        items.forEach { it.writeToParcel(this, flags) }
        writeParcelable(banner, flags)
        if (friendsCount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(friendsCount)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsMiniappsCatalogItemPayloadGameActivityFeedDto> =
            GameActivityFeedDtoCreator()
    }

    class GameActivityFeedDtoCreator :
        Parcelable.Creator<AppsMiniappsCatalogItemPayloadGameActivityFeedDto> {
        override fun createFromParcel(parcel: Parcel): AppsMiniappsCatalogItemPayloadGameActivityFeedDto {
            return with(parcel) {
                AppsMiniappsCatalogItemPayloadGameActivityFeedDto(
                    readInt(),
                    mutableListOf<AppsActivityItemDto>().apply {
                        repeat(readInt()) {
                            add(AppsActivityItemDto.CREATOR.createFromParcel(this@with))
                        }
                    },
                    readParcelable(AppsMiniappsCatalogItemPayloadGameActivityFeedDto::class.java.classLoader),
                    if (readInt() == 0) null else readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<AppsMiniappsCatalogItemPayloadGameActivityFeedDto?> =
            arrayOfNulls(size)
    }
}
