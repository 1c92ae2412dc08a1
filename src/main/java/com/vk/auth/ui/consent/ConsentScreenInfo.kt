/*
 * Carries the data a consent screen shows: client id, name, icon, requested scopes and policy
 * links. It writes these fields to a Serializer stream and restores them through CREATOR in a
 * fixed field order.
 */
package com.vk.auth.ui.consent

import com.vk.auth.main.TermsLink
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthAppScope

data class ConsentScreenInfo(
    val clientId: Int?,
    val clientName: String,
    val clientIconUrl: String,
    val scopeList: List<VkAuthAppScope>?,
    val listOfPolicyLinks: List<TermsLink>
) : Serializer.StreamParcelableAdapter() {
    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ConsentScreenInfo> = object : Serializer.Creator<ConsentScreenInfo> {
            // Fields are read in exactly the order serializeTo writes them, so reordering either
            // side breaks decoding. Name, icon URL and link list are asserted non-null, so a null
            // there throws, while clientId and scopeList may be null.
            override fun createFromSerializer(serializer: Serializer): ConsentScreenInfo = ConsentScreenInfo(
                clientId = serializer.readNullableInt(),
                clientName = serializer.readString()!!,
                clientIconUrl = serializer.readString()!!,
                scopeList = serializer.readParcelableList(VkAuthAppScope::class.java.classLoader),
                listOfPolicyLinks = serializer.readList<TermsLink>(TermsLink::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<ConsentScreenInfo?> = arrayOfNulls(size)
        }
    }

    override fun serializeTo(serializer: Serializer) {
        serializer.writeNullableInt(clientId)
        serializer.writeString(clientName)
        serializer.writeString(clientIconUrl)
        serializer.writeParcelableList(scopeList)
        serializer.writeList(listOfPolicyLinks)
    }
}
