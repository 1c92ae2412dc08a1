/*
 * Pairs a game with the user stack shown in its footer, both required, as a Gson-filled
 * Parcelable. Neither field has a presence flag. writeToParcel writes the footer body and then the
 * game body, so the creator must call the footer's creator first and the game's creator second.
 * Reversing either order would hand one type's bytes to the other's reader.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppsMiniappsCatalogItemPayloadGamesListWithFooterItemDto(
    @SerializedName("footer")
    private val footer: AppsMiniappsCatalogItemPayloadGamesUserStackDto,
    @SerializedName("payload")
    private val payload: AppsMiniappsCatalogGameDto
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Both fields are non-null, so no null flag comes before either body.
        footer.writeToParcel(this, flags)
        payload.writeToParcel(this, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsMiniappsCatalogItemPayloadGamesListWithFooterItemDto> =
            GamesListWithFooterItemDtoCreator()
    }

    class GamesListWithFooterItemDtoCreator :
        Parcelable.Creator<AppsMiniappsCatalogItemPayloadGamesListWithFooterItemDto> {
        override fun createFromParcel(parcel: Parcel): AppsMiniappsCatalogItemPayloadGamesListWithFooterItemDto {
            return with(parcel) {
                AppsMiniappsCatalogItemPayloadGamesListWithFooterItemDto(
                    AppsMiniappsCatalogItemPayloadGamesUserStackDto.CREATOR.createFromParcel(this),
                    AppsMiniappsCatalogGameDto.CREATOR.createFromParcel(this)
                )
            }
        }

        override fun newArray(size: Int): Array<AppsMiniappsCatalogItemPayloadGamesListWithFooterItemDto?> =
            arrayOfNulls(size)
    }
}
