/*
 * Carries a card panel's title, background colours, optional subtitle, optional arrow colours and
 * optional button, filled by Gson from the SerializedName keys and passed between Android
 * components as a Parcelable. A Parcel holds no field names, so writeToParcel and the nested
 * creator must walk the same order: title, background colours, subtitle flag and body, arrow
 * colours, button flag and body. CREATOR is the static field Android uses to rebuild an instance.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsBaseButtonDto
import com.google.gson.annotations.SerializedName

data class AppsMiniappsCatalogItemPayloadCardPanelDto(
    @SerializedName("title")
    private val title: AppsMiniappsCatalogItemTextDto,
    @SerializedName("background_color")
    private val backgroundColor: List<String>,
    @SerializedName("subtitle")
    private val subtitle: AppsMiniappsCatalogItemTextDto? = null,
    @SerializedName("arrow_color")
    private val arrowColor: List<String>? = null,
    @SerializedName("button")
    private val button: ExploreWidgetsBaseButtonDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        title.writeToParcel(this, flags)
        writeStringList(backgroundColor)
        // A 0 or 1 int tells the reader whether a subtitle body follows; a null subtitle writes
        // only 0, so the next slot is the arrow colour list.
        if (subtitle == null) {
            writeInt(0)
        } else {
            writeInt(1)
            subtitle.writeToParcel(this, flags)
        }
        // A null list is written with a length of -1, and createStringArrayList turns that back
        // into null, so this field needs no presence flag.
        writeStringList(arrowColor)
        if (button == null) {
            writeInt(0)
        } else {
            writeInt(1)
            button.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsMiniappsCatalogItemPayloadCardPanelDto> =
            CardPanelDtoCreator()
    }

    class CardPanelDtoCreator : Parcelable.Creator<AppsMiniappsCatalogItemPayloadCardPanelDto> {
        override fun createFromParcel(parcel: Parcel): AppsMiniappsCatalogItemPayloadCardPanelDto {
            return with(parcel) {
                AppsMiniappsCatalogItemPayloadCardPanelDto(
                    AppsMiniappsCatalogItemTextDto.CREATOR.createFromParcel(this),
                    createStringArrayList()!!,
                    if (readInt() == 0) null else AppsMiniappsCatalogItemTextDto.CREATOR.createFromParcel(this),
                    createStringArrayList(),
                    if (readInt() != 0) ExploreWidgetsBaseButtonDto.CREATOR.createFromParcel(this) else null
                )
            }
        }

        override fun newArray(size: Int): Array<AppsMiniappsCatalogItemPayloadCardPanelDto?> =
            arrayOfNulls(size)
    }
}
