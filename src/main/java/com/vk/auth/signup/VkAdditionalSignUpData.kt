/*
 * Carries a list of sign-up fields, a sid, an optional incomplete-fields model, meta info and a
 * force flag through a Serializer stream. The enum fields are stored by constant name and restored
 * with valueOf. serializeTo and the CREATOR must keep the same field order, because reads are
 * positional. equals and hashCode cover all five values, and the nullable model counts as 0 in the
 * hash.
 */
package com.vk.auth.signup

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.core.serialize.Serializer
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel

class VkAdditionalSignUpData(
    val signUpFields: List<SignUpField>,
    val sid: String,
    val signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?,
    val authMetaInfo: VkAuthMetaInfo,
    val isForceSignUp: Boolean
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        // Only each SignUpField's name is written. Renaming or removing an enum constant makes the
        // valueOf in createFromSerializer throw IllegalArgumentException for data written earlier.
        s.writeStringList(signUpFields.map { it.name })
        s.writeString(sid)
        // This field is nullable. The matching read keeps its result nullable, so a missing model
        // comes back as null instead of throwing.
        s.writeParcelable(signUpIncompleteFieldsModel)
        s.writeParcelable(authMetaInfo)
        s.writeBoolean(isForceSignUp)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkAdditionalSignUpData) return false

        val that = other
        if (signUpFields != that.signUpFields) return false
        if (sid != that.sid) return false
        if (signUpIncompleteFieldsModel != that.signUpIncompleteFieldsModel) return false
        if (authMetaInfo != that.authMetaInfo) return false
        if (isForceSignUp != that.isForceSignUp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = signUpFields.hashCode()
        result = 31 * result + sid.hashCode()
        // A null model adds 0, so two instances that differ only in one having no model can still
        // share a hash.
        result = 31 * result + (signUpIncompleteFieldsModel?.hashCode() ?: 0)
        result = 31 * result + authMetaInfo.hashCode()
        result = 31 * result + (if (isForceSignUp) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "VkAdditionalSignUpData(" +
                "signUpFields=$signUpFields, " +
                "sid=$sid, " +
                "signUpIncompleteFieldsModel=$signUpIncompleteFieldsModel, " +
                "authMetaInfo=$authMetaInfo, " +
                "isForceSignUp=$isForceSignUp" +
                ")"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VkAdditionalSignUpData> =
            object : Serializer.Creator<VkAdditionalSignUpData> {
                override fun createFromSerializer(serializer: Serializer): VkAdditionalSignUpData {
                    // Reads must follow the write order in serializeTo: string list, string,
                    // nullable parcelable, parcelable, boolean.
                    return VkAdditionalSignUpData(
                        serializer.readStringList()!!.map { SignUpField.valueOf(it) },
                        serializer.readString().orEmpty(),
                        serializer.readParcelable(SignUpIncompleteFieldsModel::class.java.classLoader),
                        serializer.readParcelable(VkAuthMetaInfo::class.java.classLoader)!!,
                        serializer.readBoolean()
                    )
                }

                override fun newArray(length: Int): Array<VkAdditionalSignUpData?> {
                    return arrayOfNulls(length)
                }
            }
    }
}
