/*
 * Carries the info screen's texts, icon, button labels and flags as a Parcelable so it can travel
 * in fragment arguments. A parcel holds values in sequence without names, so writeToParcel and
 * createFromParcel must handle the fields in exactly the same order. Adding a field means changing
 * both in step.
 */
package com.vk.tv.features.info.presentation.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class TvInfoArgModel(
    val title: String = "",
    val subtitle: CharSequence? = null,
    val iconRes: Int? = null,
    val iconUrl: String? = null,
    val applyBtnText: String? = null,
    val cancelBtnText: String? = null,
    val asDialog: Boolean = false,
    val tag: String? = null,
    val isNewLibraryFeatureEnabled: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            TextUtils.writeToParcel(subtitle, dest, flags)
            // presence flag first, then the value if there is one
            if (iconRes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(iconRes)
            }
            writeString(iconUrl)
            writeString(applyBtnText)
            writeString(cancelBtnText)
            // compareTo(false) turns true into 1 and false into 0, and the reader treats any
            // nonzero value as true.
            writeInt(asDialog.compareTo(false))
            writeString(tag)
            writeInt(isNewLibraryFeatureEnabled.compareTo(false))
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvInfoArgModel> = object : Parcelable.Creator<TvInfoArgModel> {
            override fun createFromParcel(parcel: Parcel): TvInfoArgModel {
                // If the title string reads back as null, it becomes an empty string, which
                // matches the non-null default.
                return TvInfoArgModel(
                    title = parcel.readString().orEmpty(),
                    subtitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    iconRes = if (parcel.readInt() == 0) null else parcel.readInt(),
                    iconUrl = parcel.readString(),
                    applyBtnText = parcel.readString(),
                    cancelBtnText = parcel.readString(),
                    asDialog = parcel.readInt() != 0,
                    tag = parcel.readString(),
                    isNewLibraryFeatureEnabled = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<TvInfoArgModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
