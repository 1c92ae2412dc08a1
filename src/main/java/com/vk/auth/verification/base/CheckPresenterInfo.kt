/*
 * Describes the flow a code check runs in and carries it through a Serializer stream. Each
 * subclass writes its fields in serializeTo, and its CREATOR reads them back in the same order
 * into a new instance. The two lists must stay aligned field for field. The sealed parent lets
 * callers branch on the exact flow.
 */
package com.vk.auth.verification.base

import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.verification.base.stats.VerificationStatStartedFromReg
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.states.VkAuthState

/**
 * Which flow a code check belongs to, with what that flow needs once the code is confirmed.
 */
sealed class CheckPresenterInfo : Serializer.StreamParcelableAdapter() {

    /** The second factor of a sign-in: [authState] is the sign-in to finish. */
    class Auth(val authState: VkAuthState) : CheckPresenterInfo() {
        /**
         * Only the sign-in state is written; on reading, a missing state makes the !! throw.
         */
        override fun serializeTo(s: Serializer) = s.writeParcelable(authState)

        companion object {
            // @JvmField turns CREATOR into a plain static field of the class instead of a
            // companion getter.
            @JvmField
            val CREATOR: Serializer.Creator<Auth> = object : Serializer.Creator<Auth> {
                override fun createFromSerializer(s: Serializer): Auth =
                    Auth(s.readParcelable<VkAuthState>(VkAuthState::class.java.classLoader)!!)

                override fun newArray(size: Int): Array<Auth?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * A phone check of a signed-in account; [satToken] is the access token the check is done for,
     * [isFromDialog] whether it started from the confirm-phone dialog.
     */
    class Validation(
        val phone: String?,
        val isAuth: Boolean,
        val satToken: String? = null,
        val isFromDialog: Boolean = false,
    ) : CheckPresenterInfo() {
        /**
         * The order is phone, isAuth, satToken, isFromDialog. The reader pulls a string, a
         * boolean, a string and a boolean, so swapping lines would silently mix up the two strings
         * or the two booleans.
         */
        override fun serializeTo(s: Serializer) {
            s.writeString(phone)
            s.writeBoolean(isAuth)
            s.writeString(satToken)
            s.writeBoolean(isFromDialog)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<Validation> = object : Serializer.Creator<Validation> {
                override fun createFromSerializer(s: Serializer): Validation =
                    Validation(s.readString(), s.readBoolean(), s.readString(), s.readBoolean())

                override fun newArray(size: Int): Array<Validation?> = arrayOfNulls(size)
            }
        }
    }

    /** A sign-in by phone code alone. */
    class PasswordLessAuth(
        val screenData: VerificationScreenData,
        val afterPhoneReuse: Boolean,
    ) : CheckPresenterInfo() {
        /**
         * The screen data goes first as a nested stream parcelable, then the flag; the reader
         * requires the data to be present.
         */
        override fun serializeTo(s: Serializer) {
            s.writeStreamParcelable(screenData)
            s.writeBoolean(afterPhoneReuse)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<PasswordLessAuth> = object : Serializer.Creator<PasswordLessAuth> {
                override fun createFromSerializer(s: Serializer): PasswordLessAuth = PasswordLessAuth(
                    s.readStreamParcelable<VerificationScreenData>(VerificationScreenData::class.java.classLoader)!!,
                    s.readBoolean()
                )

                override fun newArray(size: Int): Array<PasswordLessAuth?> = arrayOfNulls(size)
            }
        }
    }

    /** A check within the sign-up; [statStartedFromReg] tells the stats where it started. */
    class SignUp(
        val screenData: VerificationScreenData,
        val statStartedFromReg: VerificationStatStartedFromReg? = null,
        val afterPhoneReuse: Boolean = false,
    ) : CheckPresenterInfo() {
        /**
         * statStartedFromReg may be null and is read back without !!, so a sign-up with no stats
         * source restores as null.
         */
        override fun serializeTo(s: Serializer) {
            s.writeStreamParcelable(screenData)
            s.writeParcelable(statStartedFromReg)
            s.writeBoolean(afterPhoneReuse)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<SignUp> = object : Serializer.Creator<SignUp> {
                override fun createFromSerializer(s: Serializer): SignUp = SignUp(
                    s.readStreamParcelable<VerificationScreenData>(VerificationScreenData::class.java.classLoader)!!,
                    s.readParcelable(VerificationStatStartedFromReg::class.java.classLoader),
                    s.readBoolean()
                )

                // Makes an all-null array of the given size for the serializer to fill.
                override fun newArray(size: Int): Array<SignUp?> = arrayOfNulls(size)
            }
        }
    }
}
