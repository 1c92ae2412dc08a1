/*
 * Holds an optional action and name that Gson reads from the action and name keys, and moves the
 * pair through an Android Parcel. writeToParcel writes the action and then the name, and
 * CREATOR.createFromParcel reads them back in that same order, so the two methods must change
 * together. equals and hashCode both use the two fields, and a null field hashes as 0.
 */
package com.vk.api.generated.wall.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseOwnerButtonActionDto
import com.google.gson.annotations.SerializedName

public class WallWallpostCategoryActionDto(
    @SerializedName("action")
    private val action: BaseOwnerButtonActionDto? = null,
    @SerializedName("name")
    private val name: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WallWallpostCategoryActionDto) return false
        if (action != other.action) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        var result = action?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "WallWallpostCategoryActionDto(action=$action, name=$name)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable stores the action's class name with its data, which is why the reader
        // must pass a class loader to rebuild it.
        parcel.writeParcelable(action, flags)
        parcel.writeString(name)
    }

    public companion object CREATOR : Parcelable.Creator<WallWallpostCategoryActionDto> {
        /**
         * Reads in write order, action first and then name; readString returns null where null was
         * written.
         */
        override fun createFromParcel(parcel: Parcel): WallWallpostCategoryActionDto =
                WallWallpostCategoryActionDto(parcel.readParcelable<BaseOwnerButtonActionDto>(WallWallpostCategoryActionDto::class.java.classLoader),
                parcel.readString())

        override fun newArray(size: Int): Array<WallWallpostCategoryActionDto?> = arrayOfNulls(size)
    }
}
