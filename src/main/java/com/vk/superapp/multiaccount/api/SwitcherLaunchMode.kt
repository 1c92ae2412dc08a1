/*
 * Defines a sealed, Parcelable set of ways to launch the account switcher. SwitcherCallbackMode
 * pairs a SwitcherActionCallback with the id of the selected user and writes both as nested
 * Parcelables.
 */
package com.vk.superapp.multiaccount.api

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

sealed interface SwitcherLaunchMode : Parcelable {

    class SwitcherCallbackMode(
        @JvmField val switcherActionCallback: SwitcherActionCallback,
        @JvmField val selectedUserId: UserId
    ) : SwitcherLaunchMode {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SwitcherCallbackMode) return false

            // SwitcherActionCallback does not override equals, so unless a subclass does, this is
            // an identity check. Two modes rebuilt from parcels therefore differ even when the
            // user id matches.
            if (switcherActionCallback != other.switcherActionCallback) return false
            if (selectedUserId != other.selectedUserId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = switcherActionCallback.hashCode()
            result = 31 * result + selectedUserId.hashCode()
            return result
        }

        override fun toString(): String {
            return "SwitcherCallbackMode(switcherActionCallback=$switcherActionCallback, selectedUserId=$selectedUserId)"
        }

        /**
         * writeParcelable also records each value's class name, which lets createFromParcel find
         * the right CREATOR for each one.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(switcherActionCallback, flags)
            dest.writeParcelable(selectedUserId, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SwitcherCallbackMode> {
                // Reads the callback and then the user id, in the order writeToParcel wrote them.
                // This class's class loader resolves their CREATORs, and !! turns a null read into
                // a NullPointerException.
                override fun createFromParcel(parcel: Parcel) = SwitcherCallbackMode(
                    switcherActionCallback = parcel.readParcelable(SwitcherCallbackMode::class.java.classLoader)!!,
                    selectedUserId = parcel.readParcelable(SwitcherCallbackMode::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<SwitcherCallbackMode>(size)
            }
        }
    }
}
