/*
 * Password data made of a token, a session id and a list of provider infos, stored through
 * Serializer. serializeTo writes the token, then the session id, then the list, and
 * createFromSerializer reads them back in that same order.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer
import com.vk.jalsavel.SilentTokenProviderInfo

class VkExtendSilentTokenData(
    val token: String,
    val sessionId: String,
    val providers: List<SilentTokenProviderInfo>
) : VkAskPasswordData() {

    override fun serializeTo(s: Serializer) {
        s.writeString(token)
        s.writeString(sessionId)
        s.writeList(providers)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VkExtendSilentTokenData> =
            object : Serializer.Creator<VkExtendSilentTokenData> {
                // Either string read as null throws; a null provider list becomes an empty list.
                override fun createFromSerializer(s: Serializer) = VkExtendSilentTokenData(
                    s.readString()!!, s.readString()!!, s.readList<SilentTokenProviderInfo>(SilentTokenProviderInfo::class.java.classLoader).orEmpty())

                override fun newArray(size: Int) = arrayOfNulls<VkExtendSilentTokenData>(size)
            }
    }
}
