/*
 * Holds the data shared by the validation dialogs. ValidationDialogMetaInfo carries a session id,
 * a masked phone, an auth flag, a skip behaviour and an optional token, and it is parcelled by
 * hand so it can travel in bundles. SkipBehaviour names the outcome of skipping; its values are
 * stored in the parcel by name.
 */
package com.vk.auth.validation.internal

import android.os.Parcel
import android.os.Parcelable
import com.vk.auth.validation.VkValidatePhoneInfo

class PhoneValidationContract {

    class ValidationDialogMetaInfo(
        val sid: String,
        val phoneMask: String,
        val isAuth: Boolean,
        val skipBehaviour: SkipBehaviour,
        val accessTokenForLk: String?
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * The write order is a contract with createFromParcel, which must read the fields in the
         * same sequence. The boolean is written as 1 or 0 and the enum by its name. A null
         * accessTokenForLk goes in as a null string.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(sid)
            dest.writeString(phoneMask)
            dest.writeInt(if (isAuth) 1 else 0)
            dest.writeString(skipBehaviour.name)
            dest.writeString(accessTokenForLk)
        }

        /**
         * Compares all five fields, with the token compared null-safely. hashCode combines the
         * same five fields, so equal objects always hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ValidationDialogMetaInfo) return false

            if (sid != other.sid) return false
            if (phoneMask != other.phoneMask) return false
            if (isAuth != other.isAuth) return false
            if (skipBehaviour != other.skipBehaviour) return false
            if (accessTokenForLk != other.accessTokenForLk) return false

            return true
        }

        override fun hashCode(): Int {
            // Standard 31-multiplier fold. A false isAuth contributes 0 and a null token
            // contributes 0, so those two cases differ only through the other fields.
            var result = sid.hashCode()
            result = 31 * result + phoneMask.hashCode()
            result = 31 * result + (if (isAuth) 1 else 0)
            result = 31 * result + skipBehaviour.hashCode()
            result = 31 * result + (accessTokenForLk?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ValidationDialogMetaInfo(sid=$sid, phoneMask=$phoneMask, isAuth=$isAuth, skipBehaviour=$skipBehaviour, accessTokenForLk=$accessTokenForLk)"
        }

        companion object {

            /**
             * Copies the five matching fields from a ConfirmPhone one to one, with no checks or
             * defaults.
             */
            fun fromConfirmPhone(confirmPhone: VkValidatePhoneInfo.ConfirmPhone): ValidationDialogMetaInfo {
                return ValidationDialogMetaInfo(
                    sid = confirmPhone.sid,
                    phoneMask = confirmPhone.phoneMask,
                    isAuth = confirmPhone.isAuth,
                    skipBehaviour = confirmPhone.skipBehaviour,
                    accessTokenForLk = confirmPhone.accessTokenForLk
                )
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<ValidationDialogMetaInfo> {

                // Reads in write order. isAuth is true for any nonzero int. The !! calls throw if
                // sid, phoneMask or the enum name come back null, and valueOf throws on a name
                // that is not a SkipBehaviour constant.
                override fun createFromParcel(parcel: Parcel): ValidationDialogMetaInfo {
                    return ValidationDialogMetaInfo(
                        sid = parcel.readString()!!,
                        phoneMask = parcel.readString()!!,
                        isAuth = parcel.readInt() != 0,
                        skipBehaviour = SkipBehaviour.valueOf(parcel.readString()!!),
                        accessTokenForLk = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<ValidationDialogMetaInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    enum class SkipBehaviour {
        LOGOUT,
        UNLINK,
        NOTHING;

        fun isNothing(): Boolean {
            return this == NOTHING
        }
    }
}
