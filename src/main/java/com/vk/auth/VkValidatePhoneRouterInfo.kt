/*
 * Carries the data for opening phone validation: verification screen data, session id, optional
 * libverify data, auth meta info, an optional forced password and the killPreviousAuth flag.
 * serializeTo writes the six fields in declaration order, and CREATOR reads them in that same
 * order, so the two lists must change together.
 */
package com.vk.auth

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.core.serialize.Serializer

data class VkValidatePhoneRouterInfo(
    val killPreviousAuth: Boolean,
    val verificationScreenData: VerificationScreenData,
    val sid: String,
    val libverifyScreenData: LibverifyScreenData?,
    val authMetaInfo: VkAuthMetaInfo,
    val forcedPassword: String? = null
) : Serializer.StreamParcelableAdapter() {
    override fun serializeTo(s: Serializer) {
        s.writeBoolean(killPreviousAuth)
        s.writeStreamParcelable(verificationScreenData)
        s.writeString(sid)
        // This may write null, and the reader accepts null for this field.
        s.writeStreamParcelable(libverifyScreenData)
        s.writeStreamParcelable(authMetaInfo)
        s.writeString(forcedPassword)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VkValidatePhoneRouterInfo> = object : Serializer.Creator<VkValidatePhoneRouterInfo> {
            override fun createFromSerializer(serializer: Serializer): VkValidatePhoneRouterInfo {
                // The !! on verificationScreenData, sid and authMetaInfo throws
                // NullPointerException when the stream holds null for any of them.
                // libverifyScreenData and forcedPassword stay nullable.
                return VkValidatePhoneRouterInfo(
                    killPreviousAuth = serializer.readBoolean(),
                    verificationScreenData = serializer.readStreamParcelable<VerificationScreenData>(VerificationScreenData::class.java.classLoader)!!,
                    sid = serializer.readString()!!,
                    libverifyScreenData = serializer.readStreamParcelable<LibverifyScreenData>(LibverifyScreenData::class.java.classLoader),
                    authMetaInfo = serializer.readStreamParcelable<VkAuthMetaInfo>(VkAuthMetaInfo::class.java.classLoader)!!,
                    forcedPassword = serializer.readString()
                )
            }

            override fun newArray(i: Int): Array<VkValidatePhoneRouterInfo?> {
                return arrayOfNulls(i)
            }
        }
    }
}
