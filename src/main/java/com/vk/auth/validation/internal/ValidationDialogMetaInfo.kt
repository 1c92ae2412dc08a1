/*
 * Holds the five values that describe a phone validation dialog and lets them travel in an Android
 * Parcel. Instances come from the constructor, from fromConfirmPhone copying a ConfirmPhone, or
 * from CREATOR reading a parcel. writeToParcel and createFromParcel must use the same field order.
 */
package com.vk.auth.validation.internal

import android.os.Parcel
import android.os.Parcelable
import com.vk.auth.validation.VkValidatePhoneInfo

class `PhoneValidationContract$ValidationDialogMetaInfo`(
    val sid: String,
    val phoneMask: String,
    val isAuth: Boolean,
    val skipBehaviour: `PhoneValidationContract$SkipBehaviour`,
    val accessTokenForLk: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`PhoneValidationContract$ValidationDialogMetaInfo`> =
            ValidationDialogMetaInfoCreator()

        fun fromConfirmPhone(phone: VkValidatePhoneInfo.ConfirmPhone): `PhoneValidationContract$ValidationDialogMetaInfo` =
            `PhoneValidationContract$ValidationDialogMetaInfo`(
                phone.sid,
                phone.phoneMask,
                phone.isAuth,
                phone.skipBehaviour,
                phone.accessTokenForLk
            )
    }

    /**
     * Writes sid, phoneMask, isAuth, skipBehaviour, accessTokenForLk in that order;
     * createFromParcel reads in the same order, so a change here must be mirrored there or later
     * fields are misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sid)
        parcel.writeString(phoneMask)
        // The reader treats any nonzero int as true.
        parcel.writeInt(if (isAuth) 1 else 0)
        // Stored by enum constant name; renaming a constant makes valueOf throw when reading older
        // parcels.
        parcel.writeString(skipBehaviour.name)
        parcel.writeString(accessTokenForLk)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is `PhoneValidationContract$ValidationDialogMetaInfo`) return false

        if (sid != other.sid) return false
        if (phoneMask != other.phoneMask) return false
        if (isAuth != other.isAuth) return false
        if (skipBehaviour != other.skipBehaviour) return false
        if (accessTokenForLk != other.accessTokenForLk) return false

        return true
    }

    /**
     * Combines the same fields that equals compares, with a multiplier of 31; a null token adds 0.
     */
    override fun hashCode(): Int {
        var result: Int = sid.hashCode()
        result = 31 * result + phoneMask.hashCode()
        result = 31 * result + isAuth.hashCode()
        result = 31 * result + skipBehaviour.hashCode()
        result = 31 * result + (accessTokenForLk?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ValidationDialogMetaInfo(sid=$sid, phoneMask=$phoneMask, isAuth=$isAuth, skipBehaviour=$skipBehaviour, accessTokenForLk=$accessTokenForLk)"
    }

    class ValidationDialogMetaInfoCreator : Parcelable.Creator<`PhoneValidationContract$ValidationDialogMetaInfo`> {
        /**
         * The three !! reads throw if sid, phoneMask or the skip name is null; only
         * accessTokenForLk may be read back as null.
         */
        override fun createFromParcel(parcel: Parcel): `PhoneValidationContract$ValidationDialogMetaInfo` =
            `PhoneValidationContract$ValidationDialogMetaInfo`(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                `PhoneValidationContract$SkipBehaviour`.valueOf(parcel.readString()!!),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<`PhoneValidationContract$ValidationDialogMetaInfo`?> =
            arrayOfNulls(size)
    }
}
