/*
 * Packs a message description into a Parcel and reads it back through the secondary constructor: a
 * code, optional resource ids, a dismiss flag and a state. Each optional id is written as a
 * presence flag plus its value, the Boolean as 0 or 1, and the enum by its name, so reading must
 * follow exactly the write order.
 */
package com.vk.tv.entity

import android.os.Parcel
import android.os.Parcelable

class TVInfoMessageArgModel(
    val code: Int,
    val titleRes: Int? = null,
    val subtitleRes: Int? = null,
    val buttonRes: Int? = null,
    val dismissable: Boolean = true,
    val state: State = State.INFO
) : Parcelable {

    enum class State {
        INFO
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt() != 0,
        State.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        if (titleRes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(titleRes)
        }

        if (subtitleRes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subtitleRes)
        }

        if (buttonRes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(buttonRes)
        }

        parcel.writeInt(if (dismissable) 1 else 0)
        // The state is stored by its constant name, and valueOf throws on a name it does not know,
        // so renaming a constant breaks reading parcels written under the old name.
        parcel.writeString(state.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TVInfoMessageArgModel> {
        override fun createFromParcel(parcel: Parcel): TVInfoMessageArgModel {
            return TVInfoMessageArgModel(parcel)
        }

        override fun newArray(size: Int): Array<TVInfoMessageArgModel?> {
            return arrayOfNulls(size)
        }
    }
}
