package com.vk.auth.verification.base.states

import android.os.Parcelable

/**
 * A state of a code entry screen that travels in a parcel; each state writes its own fields.
 */
abstract class BaseCodeState : Parcelable {

    override fun describeContents(): Int = 0
}
