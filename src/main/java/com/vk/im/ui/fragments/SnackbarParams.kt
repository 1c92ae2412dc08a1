/*
 * SnackbarParams is a Parcelable snackbar description that writes each nullable field as an int
 * flag (0 absent, 1 present) followed by its value when present. The required message is written
 * without a flag. CREATOR reads the fields back in the same order.
 */
package com.vk.im.ui.fragments

import android.os.Parcel
import android.os.Parcelable

data class SnackbarParams(
    val icon: Int?,
    val iconTint: Int?,
    val message: Int,
    val duration: Long?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SnackbarParams> {
            override fun createFromParcel(source: Parcel): SnackbarParams {
                // Kotlin evaluates the arguments left to right, which keeps the reads in write
                // order. For example, a null icon writes only 0, takeIf rejects it, and no value
                // int is consumed.
                return SnackbarParams(
                    source.readInt().takeIf { it != 0 }?.let { source.readInt() },
                    source.readInt().takeIf { it != 0 }?.let { source.readInt() },
                    source.readInt(),
                    source.readInt().takeIf { it != 0 }?.let { source.readLong() }
                )
            }

            override fun newArray(size: Int): Array<SnackbarParams?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (icon == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(icon)
        }
        if (iconTint == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(iconTint)
        }
        writeInt(message)
        // duration is written as a long, so createFromParcel must read it with readLong after its
        // flag.
        if (duration == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(duration)
        }
    }
}
