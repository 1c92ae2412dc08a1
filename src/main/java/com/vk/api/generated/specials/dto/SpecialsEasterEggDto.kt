/*
 * Holds one easter egg record that Gson fills from JSON through the SerializedName keys, and
 * passes it between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in exactly that order, so adding, removing
 * or reordering a field means changing both sides together. Required Ints go in directly and
 * positions goes in as a count followed by each element. The action is written with
 * writeParcelable, and the remaining optional values each carry a presence flag.
 */
package com.vk.api.generated.specials.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.base.dto.BaseLinkButtonActionDto
import java.util.ArrayList

data class SpecialsEasterEggDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("event_id")
    val eventId: Int,
    @SerializedName("app_id")
    val appId: Int,
    @SerializedName("max_width")
    val maxWidth: Int,
    @SerializedName("max_height")
    val maxHeight: Int,
    @SerializedName("positions")
    val positions: List<SpecialsEasterEggPositionDto>,
    @SerializedName("action")
    val action: BaseLinkButtonActionDto? = null,
    @SerializedName("animation")
    val animation: SpecialsAnimationDto? = null,
    @SerializedName("click_animation")
    val clickAnimation: SpecialsAnimationDto? = null,
    @SerializedName("images")
    val images: List<BaseImageDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeInt(eventId)
        writeInt(appId)
        writeInt(maxWidth)
        writeInt(maxHeight)
        writeInt(positions.size)
        // Each position writes its own fields inline with no class name, so the reader must call
        // SpecialsEasterEggPositionDto.CREATOR directly rather than readParcelable.
        positions.forEach {
            it.writeToParcel(this, flags)
        }
        // writeParcelable records a null action by itself, so this field needs no presence flag,
        // and readParcelable on the reading side returns null for it.
        writeParcelable(action, flags)
        // Nullable values are prefixed with a 0/1 presence flag
        if (animation == null) {
            writeInt(0)
        } else {
            writeInt(1)
            animation.writeToParcel(this, flags)
        }
        if (clickAnimation == null) {
            writeInt(0)
        } else {
            writeInt(1)
            clickAnimation.writeToParcel(this, flags)
        }
        if (images == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Two images, for example, are written as 1, 2 and then two parcelables, each tagged
            // with its class name so that readParcelable can rebuild it.
            writeInt(images.size)
            images.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialsEasterEggDto> = object : Parcelable.Creator<SpecialsEasterEggDto> {
            override fun createFromParcel(parcel: Parcel): SpecialsEasterEggDto = with(parcel) {
                SpecialsEasterEggDto(
                    id = readInt(),
                    eventId = readInt(),
                    appId = readInt(),
                    maxWidth = readInt(),
                    maxHeight = readInt(),
                    positions = run {
                        val size = readInt()
                        // The list is presized from the stored count, and a count of 0 reads back
                        // as an empty list rather than null.
                        val list = ArrayList<SpecialsEasterEggPositionDto>(size)
                        repeat(size) {
                            list.add(SpecialsEasterEggPositionDto.CREATOR.createFromParcel(this))
                        }
                        list
                    },
                    action = readParcelable<BaseLinkButtonActionDto>(SpecialsEasterEggDto::class.java.classLoader),
                    animation = if (readInt() == 0) null else SpecialsAnimationDto.CREATOR.createFromParcel(this),
                    clickAnimation = if (readInt() == 0) null else SpecialsAnimationDto.CREATOR.createFromParcel(this),
                    images = if (readInt() == 0) null else run {
                        val size = readInt()
                        val list = ArrayList<BaseImageDto>(size)
                        repeat(size) {
                            // The `!!` relies on the writer having stored only non-null elements,
                            // because readParcelable returns null for a null entry and the
                            // assertion would then throw.
                            list.add(readParcelable<BaseImageDto>(SpecialsEasterEggDto::class.java.classLoader)!!)
                        }
                        list
                    }
                )
            }

            // Parcelable.Creator requires newArray, and here it returns an array of nulls of the
            // requested length.
            override fun newArray(size: Int): Array<SpecialsEasterEggDto?> = arrayOfNulls(size)
        }
    }
}
