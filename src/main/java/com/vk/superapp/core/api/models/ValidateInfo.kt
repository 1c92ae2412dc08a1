/*
 * Carries the result of a validation step: session id, remember hash, whether the flow uses email,
 * and which verification method comes next. fromJson builds it from a JSON object. The nested
 * NextStep is written inline into the same parcel, so both writeToParcel methods and both creators
 * must keep one field sequence.
 */
package com.vk.superapp.core.api.models

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * {
 *   "is_email": <boolean, defaults to false>,
 *   "sid": <string>,
 *   "remember_hash": <string>,
 *   "next_step": {
 *     "verification_method": <string>,
 *     "has_another_verification_methods": <boolean>
 *   }
 * }
 */
data class ValidateInfo(
    val isEmail: Boolean,
    val sid: String,
    val nextStep: NextStep,
    val rememberHash: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are stored as the ints 1 or 0, and the creator turns any nonzero value back
        // into true.
        dest.writeInt(if (isEmail) 1 else 0)
        dest.writeString(sid)
        // Appends verificationMethod and then a flag int between sid and rememberHash, with no
        // marker or length, so the reader must call NextStep's creator at exactly this point.
        nextStep.writeToParcel(dest, flags)
        dest.writeString(rememberHash)
    }

    data class NextStep(
        val verificationMethod: String,
        val hasAnotherVerificationMethods: Boolean
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(verificationMethod)
            dest.writeInt(if (hasAnotherVerificationMethods) 1 else 0)
        }

        class NextStepCreator : Parcelable.Creator<NextStep> {
            override fun createFromParcel(parcel: Parcel): NextStep =
                NextStep(parcel.readString()!!, parcel.readInt() != 0)
            override fun newArray(size: Int): Array<NextStep?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NextStep> = NextStepCreator()
        }
    }

    class ValidateInfoCreator : Parcelable.Creator<ValidateInfo> {
        // nextStep is written inline by writeToParcel, so it is read back with its creator
        override fun createFromParcel(parcel: Parcel): ValidateInfo = ValidateInfo(
            parcel.readInt() != 0,
            parcel.readString()!!,
            NextStep.CREATOR.createFromParcel(parcel),
            parcel.readString()!!
        )
        override fun newArray(size: Int): Array<ValidateInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidateInfo> = ValidateInfoCreator()

        fun fromJson(jo: JSONObject): ValidateInfo {
            // A missing is_email falls back to false, and sid and remember_hash become empty
            // strings when absent.
            val isEmail = jo.optBoolean("is_email", false)
            val sid = jo.optString("sid")
            val remember_hash = jo.optString("remember_hash")
            // Only next_step is required: if it is missing or not a JSON object, parsing stops
            // with IllegalArgumentException and no partial object is built.
            val nextStepJson = jo.optJSONObject("next_step")
                ?: throw IllegalArgumentException("Missing next_step in validate_info")

            val verificationMethod = nextStepJson.optString("verification_method")
            // Without this key the flag defaults to false.
            val hasAnotherVerificationMethods = nextStepJson.optBoolean("has_another_verification_methods")
            return ValidateInfo(
                isEmail = isEmail,
                sid = sid,
                nextStep = NextStep(verificationMethod, hasAnotherVerificationMethods),
                rememberHash = remember_hash
            )
        }
    }
}
