/*
 * Carries the inputs for launching check-access: SAT token, fullscreen flag, phone mask, and
 * whether to request an access factor. It writes them to a Serializer stream and reads them back
 * through CREATOR.
 */
package com.vk.auth.verification.checkaccess

import com.vk.core.serialize.Serializer

data class VkCheckAccessRequiredData(
    val satToken: String?,
    val isFullscreen: Boolean,
    val phoneMask: String?,
    val requestAccessFactor: Boolean
) : Serializer.StreamParcelable {

    /**
     * Write order must match the read order in createFromSerializer, since fields are read back by
     * position; both nullable strings go through writeString.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(satToken)
        s.writeBoolean(isFullscreen)
        s.writeString(phoneMask)
        s.writeBoolean(requestAccessFactor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkCheckAccessRequiredData> {
            override fun createFromSerializer(s: Serializer): VkCheckAccessRequiredData {
                return VkCheckAccessRequiredData(
                    s.readString(),
                    s.readBoolean(),
                    s.readString(),
                    s.readBoolean()
                )
            }

            override fun newArray(size: Int): Array<VkCheckAccessRequiredData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
